package app.ui;

import android.util.Log;

/**
 * Debug trace of the programmatic smooth scrolls of the product page grid
 * (SmoothGridLayoutManager).
 */
final class ScrollTracker {
    private static final String TAG = "ScrollTracker";

    private ScrollTracker() {
    }

    static void onSmoothScroll() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "smooth scroll started");
        }
    }
}
