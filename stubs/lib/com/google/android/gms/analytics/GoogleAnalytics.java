// Stand-in for Google Analytics v4's GoogleAnalytics (its implementation is not served): makes
// Trackers that keep their hits in memory; nothing is dispatched.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** Nothing is dispatched in any case. */
    public void setDryRun(boolean dryRun) {
    }

    /** Nothing is dispatched in any case. */
    public void setLocalDispatchPeriod(int seconds) {
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
