/*
 * Copies the outcome of a finished task into the holder's completion source, checking for
 * cancelled, then error, then result. A cancellation requested on the holder's token takes
 * precedence over the task's own outcome.
 */
package app.ui;

public class TaskCompletionContinuation implements Continuation {

    private TaskHolder taskHolder;

    public TaskCompletionContinuation() {}

    TaskCompletionContinuation(TaskHolder taskHolder) {
        this.taskHolder = taskHolder;
    }

    @Override
    public final Object then(Task taskToScheduleFrom) {
        if ((this.taskHolder.cancellationToken != null) && (this.taskHolder.cancellationToken.isCancellationRequested())) {
            // Each trySet call returns false when the source has already completed, and that case
            // is raised as an IllegalStateException.
            if (!this.taskHolder.completionSource.trySetCancelled())
                throw new IllegalStateException("Cannot cancel a completed task.");
            return null;
        }

        if (taskToScheduleFrom.isCancelled()) {
            if (!this.taskHolder.completionSource.trySetCancelled()) {
                throw new IllegalStateException("Cannot cancel a completed task.");
            }
        } else if (taskToScheduleFrom.isFaulted()) {
            if (!this.taskHolder.completionSource.trySetError(taskToScheduleFrom.getError())) {
                throw new IllegalStateException("Cannot set the error on a completed task.");
            }
        } else if (!this.taskHolder.completionSource.trySetResult(taskToScheduleFrom.getResult())) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
        // The continuation's own value is always null; the outcome travels only through the
        // completion source.
        return null;
    }
}
