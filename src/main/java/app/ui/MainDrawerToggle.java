/*
 * Drawer toggle for the main activity that reports drawer state over the app's event bus. Closing
 * the drawer posts a SlidingMenuCloseEvent object. Opening it posts a plain string event and sends
 * a screen view through AppHelper.
 */
package app.ui;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.torlanix.MainActivity;
import com.torlanix.event.SlidingMenuCloseEvent;
import com.torlanix.shop.s001042.R;

public final class MainDrawerToggle extends ActionBarDrawerToggle {

    private MainActivity mainActivity;

    public MainDrawerToggle(MainActivity mainActivityHolder, MainActivity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openResId, int closeResId) {
        super(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        this.mainActivity = mainActivityHolder;
    }

    @Override
    public final void onDrawerClosed(View paramView) {
        super.onDrawerClosed(paramView);
        // Subscribers for the closed case receive an event object, while the opened case below
        // posts a String, so code listening for the two must handle different payload types.
        EventBus.getInstance().post(new SlidingMenuCloseEvent());
    }

    @Override
    public final void onDrawerOpened(View paramView) {
        super.onDrawerOpened(paramView);
        EventBus.getInstance().post("onSlidingMenuOpened");
        AppHelper.sendScreenViewWithDimension("\u5074\u908a\u9801");
    }

}
