package app.ui;

import app.ui.Task.Completer;

import java.util.concurrent.Executor;

/**
 * Hands the finished task to Task.runContinuation with the callback, success handler, executor and
 * listener given at construction. The return value is always null.
 */
public class TaskContinuation implements Continuation {
    private Completer callback;
    private Continuation successHandler;
    private TaskCompletionListener listener;
    private Task source;
    private Executor executor;
    /**
     * Passes null for all five fields.
     */
    public TaskContinuation() {
        this(null, null, null, null, null);
    }

    /**
     * Constructor.
     *
     * @param source {@link Task} instance that is the source of this
     *            {@link Continuation} delegate.
     * @param callback {@link Completer} instance to signal the outcome of the
     *            continuation.
     * @param success {@link Continuation} implementation to run.
     * @param executor {@link Executor} instance for the
     *            execution.
     * @param listener {@link TaskCompletionListener} passed on to the continuation.
     */
    TaskContinuation(Task source, Completer callback, Continuation success, Executor executor, TaskCompletionListener listener) {
        this.source = source;
        this.callback = callback;
        this.successHandler = success;
        this.executor = executor;
        this.listener = listener;
    }

    @Override public Object then(Task task) {
        Task.runContinuation(callback, successHandler, task, executor, listener);
        return null;
    }

}
