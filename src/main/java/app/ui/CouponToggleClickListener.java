/*
 * On click, opens the shop app with a fixed action string and two true flags, or, if the shop app
 * is not installed, shows the install dialog instead.
 */
package app.ui;

import android.view.View;

final class CouponToggleClickListener implements View.OnClickListener {

    private ActionController owner;

    CouponToggleClickListener(ActionController parent) {
        this.owner = parent;
    }

    @Override
    public final void onClick(View v) {
        if (!owner.isShopAppInstalled()) {
            owner.showInstallShopAppDialog();

            return;
        }

        owner.launchShopApp("com.torlanix.coupon.shopUsing", true, true);
    }
}
