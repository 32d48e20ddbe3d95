package app.ui;

import android.content.DialogInterface;

/**
 * "Install" button of the coupon page's install-the-shop-app dialog: opens the shop app's store
 * page.
 */
final class InstallAppClickListener implements DialogInterface.OnClickListener
{
    private ActionController parent;

    InstallAppClickListener(ActionController parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        if (parent.couponItem != null && parent.couponItem.shop != null)
        {
            ShopAppLauncher.openMarket(parent.activity3, parent.couponItem.shop.id);
        }
    }
}
