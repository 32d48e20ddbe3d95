/*
 * Click listener that passes ui_action, home and a tab-click label to AppHelper.sendEvent; the
 * ShopMainFragment it receives is stored in host.
 */
package app.ui;

import android.view.View;

/**
 * Home 點擊ga的listener
 */
final class HomeTabClickListener implements View.OnClickListener {

    private ShopMainFragment host;

    HomeTabClickListener(ShopMainFragment shopMainFragment) {
        host = shopMainFragment;
    }

    @Override
    public final void onClick(View v) {
        AppHelper.sendEvent("ui_action", "home", "Tab點擊");
    }
}
