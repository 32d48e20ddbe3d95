package app.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

final class CouponActionClickListener implements View.OnClickListener {
    private ConfirmScreen.ActionViewHolder holder;
    CouponActionClickListener(ConfirmScreen.ActionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // A visible progress view means no navigation; only a hidden one leads to the shop
        // redirect.
        boolean isLogin = !(this.holder.progressContainer.getVisibility() == View.VISIBLE);
        if (isLogin) {
            FragmentActivity activity = this.holder.activity;
            AppHelper.buildShopRedirect().navigate(activity);
        }
    }
}
