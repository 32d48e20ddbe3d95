/*
 * Decides whether a finished task's outcome should flow on to a wrapped continuation. It returns
 * an already-cancelled task when a cancellation was requested or the task was cancelled, and an
 * already-faulted task carrying the same error when the task failed. Otherwise it chains the
 * wrapped continuation on Task.executor. A static helper also reports a failed request to
 * Crashlytics.
 */
package app.ui;

import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.foxykeep.datadroid.requestmanager.Request;

public class CancelAwareContinuation implements Continuation {

    private Task task;
    private TaskCompletionListener cancellationToken;
    private Continuation continuation;

    public CancelAwareContinuation() {}

    /*
    * Super simple logger to save as exception to crashlytics.
    * */
    public static void logRequestFailure(Request request, Bundle resultData) {
        String message = resultData.getString("com.commonFactory.message");
        Crashlytics.logException(new Exception(" request: " + request.getRequestType() + " message: " + message));
    }

    public CancelAwareContinuation(Task task, TaskCompletionListener cancellationToken, Continuation continuation) {
        this.task = task;
        this.cancellationToken = cancellationToken;
        this.continuation = continuation;
    }

    @Override
    public final Object then(Task p) {
        // The cancellation request is checked before the task's own state, so a requested cancel
        // wins even over a fault.
        if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
            return Task.forCancellation();
        } else if (p.isFaulted()) {
            return Task.forError(p.getError());
        } else if (p.isCancelled()) {
            return Task.forCancellation();
        } else {
            return p.continueWith(continuation, Task.executor, null);
        }
    }
}
