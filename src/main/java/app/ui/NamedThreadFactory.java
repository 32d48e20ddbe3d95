/*
 * Each task is wrapped so that its own thread drops to background priority before the task runs.
 */
package app.ui;

import android.os.Process;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Makes background-priority threads named after the executor, numbered from the shared counter:
 * "name1", "name2", ...
 */
final class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicLong count;

    NamedThreadFactory(String name, AtomicLong count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        Thread thread = Executors.defaultThreadFactory().newThread(new Runnable() {
            @Override
            public void run() {
                // This runs inside the new thread, because this call sets the priority of the
                // calling thread; doing it in newThread would change the caller's thread instead.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }
        });
        // getAndIncrement returns the value before adding one, so a counter at 1 gives name1, then
        // name2; factories that share the counter also share one sequence of numbers.
        thread.setName(name + count.getAndIncrement());
        return thread;
    }
}
