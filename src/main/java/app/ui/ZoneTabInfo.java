/*
 * ItemMetrics for the zone tab that resolves its name from a string resource with the stored
 * context. It returns a LoginResources value as its width and 0 as its height, and keeps its own
 * context instead of extending TabInfo.
 */
package app.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

public final class ZoneTabInfo implements ItemMetrics {

    private Context context;

    public ZoneTabInfo(FragmentActivity c) {
        this.context = c;
    }

    @Override
    public final String getName() {
        return context.getString(CategoryLayoutSwitcher.LOGIN_MAIN_LOGIN_AND_REGISTER);
    }

    @Override
    public final int getWidth() {
        return LoginResources.loginAppBtnBg;
    }

    @Override
    public final int getHeight() {
        return 0;
    }
}
