package app.ui;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {

    private ActionController owner;
    ToggleClickListener(ActionController owner) {
        this.owner = owner;
    }

    /**
     * Without the shop app installed, favourite status is never changed; the install dialog is
     * shown instead.
     */
    @Override
    public final void onClick(View view) {
        if (owner.isShopAppInstalled()) {
            owner.updateFavoriteStatus();
        } else {
            owner.showInstallShopAppDialog();
        }
    }
}
