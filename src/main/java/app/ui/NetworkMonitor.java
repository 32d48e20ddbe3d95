package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.Timer;

/**
 * Session of the deep-link (referral) service: a queue of named link requests and a session that
 * closes a moment after a screen stops. Nothing is sent off the device; queued requests are handed
 * to RequestTypeHandler on the main thread.
 */
public final class NetworkMonitor {
    // How long a stopped session waits before the pending reset is cleared.
    private static final long SESSION_KEEPALIVE = 2000L;

    private static NetworkMonitor instance;

    final Context context;
    final SessionPrefs sessionPrefs;
    final RequestQueue queue = new RequestQueue();
    boolean disabled;
    boolean forceSend;
    boolean initialized;
    boolean pending;
    boolean resetPending;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Timer closeTimer;

    private NetworkMonitor(Context context) {
        this.context = context;
        this.sessionPrefs = new SessionPrefs(context);
    }

    /**
     * One instance per process, built from the application context of the first caller. isLive
     * (the service's live or test keys) makes no difference here, since nothing is sent.
     */
    public static synchronized NetworkMonitor getInstance(Context context, boolean isLive) {
        if (instance == null) {
            instance = new NetworkMonitor(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Called when a screen stops: the session stays open for SESSION_KEEPALIVE, so the next
     * screen's start keeps it, then ResetTimerTask clears resetPending.
     */
    public void stop() {
        this.resetPending = true;
        if (this.closeTimer != null) {
            this.closeTimer.cancel();
        }
        this.closeTimer = new Timer();
        this.closeTimer.schedule(new ResetTimerTask(this), SESSION_KEEPALIVE);
    }

    /**
     * Same as stop; the welcome page calls it under this name.
     */
    public void unregister() {
        stop();
    }

    /**
     * Hands every queued request to RequestTypeHandler on the main thread, oldest first.
     */
    static void processQueue(NetworkMonitor monitor) {
        Request request;
        while ((request = monitor.queue.poll()) != null) {
            monitor.handler.post(new RequestTypeHandler(monitor, request));
        }
    }

    /**
     * The link service's stored session values; a missing value reads as "bnc_no_value".
     */
    static final class SessionPrefs {
        private final SharedPreferences preferences;

        SessionPrefs(Context context) {
            this.preferences = context.getSharedPreferences("bnc_session_pref", Context.MODE_PRIVATE);
        }

        String get(String key) {
            return this.preferences.getString(key, "bnc_no_value");
        }
    }

    /**
     * First-in first-out queue of link requests, safe to use from several threads.
     */
    static final class RequestQueue {
        private final LinkedList<Request> requests = new LinkedList<Request>();

        synchronized void enqueue(Request request) {
            this.requests.addLast(request);
        }

        synchronized Request poll() {
            return this.requests.poll();
        }
    }
}
