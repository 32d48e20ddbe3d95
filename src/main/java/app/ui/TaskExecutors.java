package app.ui;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executors that tasks run their continuations on: one shared instance holding a background
 * pool and an immediate executor.
 */
final class TaskExecutors {

    private static final TaskExecutors INSTANCE = new TaskExecutors();

    /**
     * Nested immediate runs deeper than this go to the background pool, so a long chain of
     * completed tasks cannot overflow the stack.
     */
    private static final int MAX_DEPTH = 15;

    private final ExecutorService background;
    private final Executor immediate;

    private TaskExecutors() {
        background = Executors.newCachedThreadPool();
        immediate = new ImmediateExecutor(background);
    }

    static TaskExecutors getInstance() {
        return INSTANCE;
    }

    /**
     * The immediate executor: it runs a continuation on the calling thread.
     */
    static Executor getExecutor() {
        return getInstance().immediate;
    }

    /**
     * Runs each command at once on the caller's thread, or on the background pool once the
     * calls are nested too deep.
     */
    private static final class ImmediateExecutor implements Executor {
        private final ThreadLocal<Integer> depth = new ThreadLocal<Integer>();
        private final Executor fallback;

        ImmediateExecutor(Executor fallback) {
            this.fallback = fallback;
        }

        private int change(int delta) {
            Integer current = depth.get();
            int next = (current == null ? 0 : current) + delta;
            if (next == 0) {
                depth.remove();
            } else {
                depth.set(next);
            }
            return next;
        }

        @Override
        public void execute(Runnable command) {
            try {
                if (change(1) <= MAX_DEPTH) {
                    command.run();
                } else {
                    fallback.execute(command);
                }
            } finally {
                change(-1);
            }
        }
    }
}
