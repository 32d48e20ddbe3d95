/*
 * Implements a one-shot result holder. A Task is created together with a Completer, whose try
 * methods set a single outcome under the task's lock and then invoke the continuations registered
 * so far, in order. continueWith and continueWithTask return a new task whose Completer goes into
 * the continuation wrapper. That way the outcome moves from this task, through the continuation,
 * into the returned task. Static factories build tasks that are already completed, and the
 * Completer also holds two static builders for datadroid requests.
 */
package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * A task that is completed once with a result, an error or a cancellation,
 * and then runs the continuations registered on it.
 */
public final class Task<TResult> {

    public static final Executor executor;

    static {
        TaskExecutors.getInstance();
        // The shared executor is read only after TaskExecutors.getInstance() has run.
        executor = TaskExecutors.getExecutor();
        TaskSupport.ensureLoaded();
    }

    /**
     * completed changes from false to true once; cancelled, result and error record which outcome
     * that was. All of them are accessed under lock.
     */
    private boolean completed;
    private boolean cancelled;
    private TResult result;
    private Exception error;
    private final Object lock = new Object();
    /**
     * Set to null once the continuations have run, so entries may be added only while completed is
     * false, which the continue methods check under the same lock.
     */
    private ArrayList<Continuation> continuations;

    private Task() {
        continuations = new ArrayList<Continuation>();
    }

    public static <TResult> Task<TResult>.Completer create() {
        Task<TResult> toBeReturned = new Task<>();
        return toBeReturned.new Completer();
    }

    private boolean isCompleted() {
        synchronized (lock) {
            return completed;
        }
    }

    public final boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    public final boolean isFaulted() {
        synchronized (lock) {
            return error != null;
        }
    }

    public final TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public final Exception getError() {
        synchronized (lock) {
            return error;
        }
    }

    public static <TResult> Task<TResult> forResult(TResult TResult) {
        Task<TResult> result = new Task<>();
        Task<TResult>.Completer taskCompletionSource = result.new Completer();
        // On a fresh task the try call cannot find it completed, so this exception never fires for
        // these factories.
        if (!taskCompletionSource.trySetResult(TResult)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
        return result;
    }

    public static <TResult> Task<TResult> forError(Exception e) {
        Task<TResult> task = new Task<>();
        Task<TResult>.Completer taskCompletionSource = task.new Completer();
        if (!taskCompletionSource.trySetError(e)) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
        return task;
    }

    public static <TResult> Task<TResult> forCancellation() {
        Task<TResult> result = new Task<>();
        Task<TResult>.Completer taskCompletionSource = result.new Completer();
        if (!taskCompletionSource.trySetCancelled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
        return result;
    }

    /**
     * If this task is still pending, the continuation is stored as a ResponseParser and queued
     * when the task completes. If the task has already finished, the continuation is queued on
     * call at once.
     */
    public final <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation, Executor call, TaskCompletionListener continuationToken) {
        Task<TContinuationResult> toBeReturned = new Task<>();
        Task.Completer taskCompletionSource = toBeReturned.new Completer();
        boolean completed;
        // Checking and adding under one lock means a concurrent completion either sees the new
        // entry or this method sees completed as true, so the continuation is neither lost nor run
        // twice.
        synchronized (lock) {
            completed = isCompleted();
            if (!completed) {
                continuations.add(new ResponseParser(this, taskCompletionSource, continuation, call, null));
            }
        }
        // Queued outside the lock, so the continuation body does not run while this task's lock is
        // held.
        if (completed) {
            call.execute(new ContinuationRunnable(null, taskCompletionSource, continuation, this));
        }
        return toBeReturned;

    }

    /**
     * Same registration pattern, using TaskContinuation and TaskHolder, for a continuation whose
     * own result is a task.
     */
    public final <TContinuationResult> Task<TContinuationResult> continueWithTask(Continuation<TResult, Task<TContinuationResult>> continuation, Executor call, TaskCompletionListener continuationToken) {
        Task<TContinuationResult> toBeReturned = new Task<>();
        Task.Completer taskCompletionSource = toBeReturned.new Completer();
        boolean completed;
        synchronized (lock) {
            completed = isCompleted();
            if (!completed) {
                continuations.add(new TaskContinuation(this, taskCompletionSource, continuation, call, null));
            }
        }
        if (completed) {
            call.execute(new TaskHolder(null, taskCompletionSource, continuation, this));
        }
        return toBeReturned;
    }

    /**
     * Queues a continuation that returns a task on the executor. The outcome of the task it
     * returns completes callback.
     */
    static void runContinuation(Task.Completer callback, Continuation continuation, Task task, Executor executor, TaskCompletionListener cancellationToken) {
        executor.execute(new TaskHolder(cancellationToken, callback, continuation, task));
    }

    /**
     * Completes the owning task with a result, an error or a cancellation
     * and runs its pending continuations.
     */
    public class Completer {

        /**
         * Each try method returns false without any change once an outcome exists, so only the
         * first of cancel, error or result sticks. For example, trySetResult after trySetError
         * returns false.
         */
        public final boolean trySetCancelled() {
            synchronized (lock) {
                if (completed) {
                    return false;
                }
                completed = true;
                cancelled = true;
                lock.notifyAll();
                // Continuations run in registration order while the lock is still held. A
                // RuntimeException from one propagates at once and stops the loop with completed
                // already true, while a checked exception is wrapped in a RuntimeException.
                for (Continuation f : continuations) {
                    try {
                        f.then(Task.this);
                    } catch (RuntimeException e3) {
                        throw e3;
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                // Later registrations never touch the cleared list, because completed is now true.
                continuations = null;
                return true;
            }
        }

        public final boolean trySetError(Exception e) {
            synchronized (lock) {
                if (completed) {
                    return false;
                }
                completed = true;
                Task.this.error = e;
                lock.notifyAll();
                for (Continuation f : continuations) {
                    try {
                        f.then(Task.this);
                    } catch (RuntimeException e3) {
                        throw e3;
                    } catch (Exception ex) {
                        throw new RuntimeException(ex);
                    }
                }
                continuations = null;
                return true;
            }
        }

        public final boolean trySetResult(TResult result) {
            synchronized (lock) {
                if (completed) {
                    return false;
                }
                completed = true;
                Task.this.result = result;
                lock.notifyAll();
                for (Continuation f : continuations) {
                    try {
                        f.then(Task.this);
                    } catch (RuntimeException e3) {
                        throw e3;
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                continuations = null;
                return true;
            }
        }

        /**
         * Builds request type 7000 with the shop id as a string and the binding flag as a boolean,
         * with memory caching on.
         */
        public static Request createBindingRequest(int shopId, boolean result) {
            Request req = new Request(7000);
            req.put("com.torlanix.extra.shopId", String.valueOf(shopId));
            req.put("com.torlanix.extra.isbinding", result);
            req.setMemoryCacheEnabled(true);
            return req;
        }

        /**
         * Every value goes in as a string, so a null memberId is stored as the text "null".
         */
        public static Request createMemberRequest(int shopId, Long memberId, int bindingStatus, String version) {
            Request req = new Request(7002);
            req.put("com.torlanix.extra.shopId", String.valueOf(shopId));
            req.put("com.torlanix.extra.member.id", String.valueOf(memberId));
            req.put("com.torlanix.extra.isbinding", String.valueOf(bindingStatus));
            req.put("com.torlanix.extra.appVersionName", version);
            req.setMemoryCacheEnabled(true);
            return req;
        }

    }  // Completer

}
