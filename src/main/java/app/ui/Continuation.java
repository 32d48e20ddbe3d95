package app.ui;

/**
 * A step run once a {@link Task} has completed; its return value becomes the result of the task
 * that continueWith hands back.
 */
public interface Continuation<TTaskResult, TContinuationResult> {
    TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
