/*
 * Drains one executor in two stages: an orderly shutdown that lets queued and running tasks
 * finish, then shutdownNow if they outlast the limit or the waiting thread is interrupted; name
 * appears only in log text.
 */
package app.ui;

import android.os.Process;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Body of a shutdown hook: shuts the executor down, waits up to the timeout for its tasks, then
 * stops whatever still runs.
 */
final class ShutdownRunnable implements Runnable {
    private static final String TAG = "ShutdownRunnable";

    private final String name;
    private final ExecutorService executor;
    private final long timeout;
    private final TimeUnit timeUnit;

    ShutdownRunnable(String name, ExecutorService executor, long timeout, TimeUnit timeUnit) {
        this.name = name;
        this.executor = executor;
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

    @Override
    public void run() {
        // With no thread id this lowers the priority of whichever thread runs this, so the
        // blocking wait does not compete with foreground work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            executor.shutdown();
            // awaitTermination returns false when the timeout passes with tasks still running,
            // which leads to the forced stop.
            if (!executor.awaitTermination(timeout, timeUnit)) {
                Log.d(TAG, name + " did not shut down in time, forcing shutdown");
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            // The interrupt ends the wait early, and the remaining tasks are then stopped the same
            // way as on a timeout.
            Log.d(TAG, "Interrupted while waiting for " + name + " to shut down");
            executor.shutdownNow();
        }
    }
}
