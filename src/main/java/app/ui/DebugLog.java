package app.ui;

import android.util.Log;

/**
 * Trace points of the zoomable image view. They log the calling method only when the "DebugLog"
 * tag is enabled at VERBOSE (adb shell setprop log.tag.DebugLog VERBOSE).
 */
final class DebugLog {
    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    static void trace() {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            StackTraceElement[] stack = new Throwable().getStackTrace();
            if (stack.length > 1) {
                Log.v(TAG, stack[1].getClassName() + "." + stack[1].getMethodName());
            }
        }
    }
}
