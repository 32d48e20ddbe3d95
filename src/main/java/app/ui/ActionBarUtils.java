package app.ui;

import android.content.res.Resources;
import android.util.TypedValue;

import com.torlanix.TorlaNixApp;

/**
 * Heights, in pixels, of the action bar and of the product page's sticky tab, which scrolling code
 * uses as offsets. Both are read once from the app's theme and display density.
 */
public final class ActionBarUtils {
    private static ActionBarUtils instance;

    /**
     * The sticky tab strip of the product page is 48dp high, like a standard tab bar.
     */
    private static final float STICKY_TAB_HEIGHT_DP = 48.0F;

    private static int actionBarHeight = -1;
    private static int stickyTabHeight = -1;

    private ActionBarUtils() {
    }

    public static synchronized ActionBarUtils getInstance() {
        if (instance == null) {
            instance = new ActionBarUtils();
        }
        return instance;
    }

    /**
     * The theme's actionBarSize; 56dp when the theme does not define it.
     */
    public static int getActionBarHeight() {
        if (actionBarHeight < 0) {
            TorlaNixApp app = TorlaNixApp.getInstance();
            Resources res = app.getResources();
            TypedValue tv = new TypedValue();
            if (app.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, res.getDisplayMetrics());
            } else {
                actionBarHeight = Math.round(56.0F * res.getDisplayMetrics().density);
            }
        }
        return actionBarHeight;
    }

    public static int getStickyTabHeight() {
        if (stickyTabHeight < 0) {
            Resources res = TorlaNixApp.getInstance().getResources();
            stickyTabHeight = Math.round(STICKY_TAB_HEIGHT_DP * res.getDisplayMetrics().density);
        }
        return stickyTabHeight;
    }
}
