package app.ui;

import android.view.View;

final class VipMemberClickListener implements View.OnClickListener {
    private ConfirmScreen.ActionViewHolder holder;

    VipMemberClickListener(ConfirmScreen.ActionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Acts only while the progress view is hidden and member data has loaded; otherwise the
        // click does nothing.
        boolean isMemberViewHidden = this.holder.progressContainer.getVisibility() != View.VISIBLE;
        if (isMemberViewHidden) {
            if (this.holder.vipData != null) {
                // The event label depends on the isVipStatus result. The event is sent before the
                // coupon page opens.
                if (ConfirmScreen.ActionViewHolder.isVipStatus(this.holder.vipData.getDatum().getVipMember().getStatusTypeDef())) {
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
