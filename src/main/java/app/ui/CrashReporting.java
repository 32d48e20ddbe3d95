package app.ui;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Starts crash reporting once for the application with the given reporters.
 */
public final class CrashReporting {
    private static Crashlytics[] reporters;

    private CrashReporting() {
    }

    public static synchronized void init(Context context, Crashlytics... kits) {
        if (reporters == null) {
            reporters = kits;
        }
    }
}
