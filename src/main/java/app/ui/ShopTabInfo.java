package app.ui;

import android.support.v4.app.FragmentActivity;

public final class ShopTabInfo extends TabInfo {

    public ShopTabInfo(FragmentActivity c) {
        super(c);
    }

    @Override
    public final String getName() {
        return context.getString(StringIds.LOGIN_FB_PHONECHECK_NEXT_STEP);
    }

    @Override
    public final int getWidth() {
        return super.getWidth();
    }

    @Override
    public final int getHeight() {
        return 0;
    }
}
