package app.ui;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {

    private ActionController owner;
    ToggleClickListener(ActionController owner) {
        this.owner = owner;
    }

    /**
     * Without the shop app installed, the coupon is never handed to it for taking; the install
     * dialog is shown instead.
     */
    @Override
    public final void onClick(View view) {
        if (owner.isShopAppInstalled()) {
            owner.launchShopApp("com.torlanix.coupon.shopTaking", true, true);
        } else {
            owner.showInstallShopAppDialog();
        }
    }
}
