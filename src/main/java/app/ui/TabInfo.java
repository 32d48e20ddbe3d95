package app.ui;

import android.content.Context;

public class TabInfo implements ItemMetrics {
    protected Context context;

    public TabInfo(Context c) {
        this.context = c;
    }

    @Override
    public String getName() {
        return context.getString(StringIds.LOGIN_MAIN_FB_BUTTON);
    }

    @Override
    public int getWidth() {
        return DrawableIds.facebookLoginBtnBg;
    }

    @Override
    public int getHeight() {
        return DrawableIds.socialFbIcon;
    }
}
