package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The Android side of the task support: an executor that posts to the main looper, made when
 * Task loads.
 */
final class TaskSupport {

    private static Executor mainThreadExecutor;

    private TaskSupport() {
    }

    /**
     * Makes the main-thread executor on the first call and returns it.
     */
    static synchronized Executor ensureLoaded() {
        if (mainThreadExecutor == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            mainThreadExecutor = new Executor() {
                @Override
                public void execute(Runnable command) {
                    handler.post(command);
                }
            };
        }
        return mainThreadExecutor;
    }
}
