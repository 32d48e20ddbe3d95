package app.ui;

import android.view.View;

final class VipMemberClickListener implements View.OnClickListener {
    private AccountFragment.ActionViewHolder holder;

    VipMemberClickListener(AccountFragment.ActionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Acts only while the member view is hidden and member data has loaded; otherwise the
        // click does nothing.
        boolean isMemberViewHidden = this.holder.memberView.getVisibility() != View.VISIBLE;
        if (isMemberViewHidden) {
            if (this.holder.memberData != null) {
                // The event label depends on the isNotFilled result. The event is sent before the
                // coupon page opens.
                if (AccountFragment.ActionViewHolder.isNotFilled(this.holder.memberData.getDatum().getVipMember().getStatusTypeDef())) {
                    AppHelper.sendEvent("ui_action", "member", "會員資料btn_未填資料");
                }
                else {
                    AppHelper.sendEvent("ui_action", "member", "會員資料btn_已填資料");
                }

                AppHelper.startCouponPage(this.holder.activity);
            }
        }
    }
}
