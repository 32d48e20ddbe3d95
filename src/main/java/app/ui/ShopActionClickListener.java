package app.ui;

import android.view.View;

final class ShopActionClickListener implements View.OnClickListener {
    private ConfirmScreen.ActionViewHolder holder;
    ShopActionClickListener(ConfirmScreen.ActionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Opens the shop page only when the progress view is not visible.
        boolean isLogin = !(this.holder.progressContainer.getVisibility() == View.VISIBLE);
        if (isLogin) {
            AppHelper.startShopFragmentPage(this.holder.activity);
        }
    }
}
