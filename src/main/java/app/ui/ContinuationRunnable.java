package app.ui;

import java.util.concurrent.CancellationException;

/**
 * Runs a continuation on a completed task and completes the Completer with what it returns, the
 * error it throws, or a cancellation.
 */
final class ContinuationRunnable implements Runnable {
    private final TaskCompletionListener cancellationToken;
    private final Task.Completer completer;
    private final Continuation continuation;
    private final Task task;

    ContinuationRunnable(TaskCompletionListener cancellationToken, Task.Completer completer, Continuation continuation, Task task) {
        this.cancellationToken = cancellationToken;
        this.completer = completer;
        this.continuation = continuation;
        this.task = task;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // A requested cancellation wins: the continuation is not run at all.
        if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
            if (!completer.trySetCancelled()) {
                throw new IllegalStateException("Cannot cancel a completed task.");
            }
            return;
        }
        Object result;
        try {
            result = continuation.then(task);
        } catch (CancellationException e) {
            if (!completer.trySetCancelled()) {
                throw new IllegalStateException("Cannot cancel a completed task.");
            }
            return;
        } catch (Exception e) {
            if (!completer.trySetError(e)) {
                throw new IllegalStateException("Cannot set the error on a completed task.");
            }
            return;
        }
        if (!completer.trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }
}
