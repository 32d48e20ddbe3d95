/*
 * ItemMetrics implementation that keeps a Context to resolve its name from a string resource.
 * Width and height return values taken from LoginResources, and subclasses reuse the stored
 * context.
 */
package app.ui;

import android.content.Context;

public class TabInfo implements ItemMetrics {
    protected Context context;

    public TabInfo(Context c) {
        this.context = c;
    }

    @Override
    public String getName() {
        return context.getString(CategoryLayoutSwitcher.LOGIN_MAIN_FBBTN);
    }

    @Override
    public int getWidth() {
        return LoginResources.facebookLoginBtnBg;
    }

    @Override
    public int getHeight() {
        return LoginResources.socialFbIcon;
    }
}
