package app.ui;

/**
 * The cancellation token handed along with a continuation. Once it reports a request, the
 * continuation's task is cancelled instead of run.
 */
public interface TaskCompletionListener {
    boolean isCancellationRequested();
}
