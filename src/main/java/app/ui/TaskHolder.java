package app.ui;

import java.util.concurrent.CancellationException;

/**
 * Runs a continuation that returns a task on a completed task, and completes the Completer with
 * the outcome of the task it returns (through TaskCompletionContinuation).
 */
final class TaskHolder implements Runnable {
    final TaskCompletionListener cancellationToken;
    final Task.Completer completionSource;
    private final Continuation continuation;
    private final Task task;

    TaskHolder(TaskCompletionListener cancellationToken, Task.Completer completionSource, Continuation continuation, Task task) {
        this.cancellationToken = cancellationToken;
        this.completionSource = completionSource;
        this.continuation = continuation;
        this.task = task;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // A requested cancellation wins: the continuation is not run at all.
        if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
            if (!completionSource.trySetCancelled()) {
                throw new IllegalStateException("Cannot cancel a completed task.");
            }
            return;
        }
        Task result;
        try {
            result = (Task) continuation.then(task);
        } catch (CancellationException e) {
            if (!completionSource.trySetCancelled()) {
                throw new IllegalStateException("Cannot cancel a completed task.");
            }
            return;
        } catch (Exception e) {
            if (!completionSource.trySetError(e)) {
                throw new IllegalStateException("Cannot set the error on a completed task.");
            }
            return;
        }
        // No task to wait for completes the source with a null result.
        if (result == null) {
            if (!completionSource.trySetResult(null)) {
                throw new IllegalStateException("Cannot set the result of a completed task.");
            }
        } else {
            result.continueWith(new TaskCompletionContinuation(this), Task.executor, null);
        }
    }
}
