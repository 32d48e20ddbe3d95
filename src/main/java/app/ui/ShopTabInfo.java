/*
 * TabInfo variant whose name comes from a different string resource; it keeps the inherited width
 * value and reports a height of 0.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;

public final class ShopTabInfo extends TabInfo {

    public ShopTabInfo(FragmentActivity c) {
        super(c);
    }

    @Override
    public final String getName() {
        return context.getString(CategoryLayoutSwitcher.LOGIN_FB_PHONECHECK_NEXTSTEP);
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
