/*
 * Builds a JSON payload with OS, device fingerprint and collected app data, wraps it as a
 * "t_send_app_list" request, then queues it and possibly flushes it through the shared
 * NetworkMonitor.
 */
package app.ui;

import org.json.JSONException;
import org.json.JSONObject;

final class AppListTask implements Runnable {
    private NetworkMonitor sessionManager;

    AppListTask(NetworkMonitor s) {
        this.sessionManager = s;
    }

    @Override
    public final void run() {
        AppsDataCollector appsDataCollector = new AppsDataCollector(this.sessionManager.context);
        JSONObject json = new JSONObject();
        try {
            if (!"Android".equals("bnc_no_value")) {
                json.put("os", "Android");
            }
            json.put("device_fingerprint_id", this.sessionManager.sessionPrefs.get("bnc_device_fingerprint_id"));
            json.put("apps_data", appsDataCollector.collect());
        } catch (JSONException e) {
            // On any JSON error the stack trace is printed and nothing is queued or sent.
            e.printStackTrace();
            return;
        }
        Request r = new Request("t_send_app_list", json);
        // The request is queued only while the monitor is not disabled; the flush check below
        // still runs either way.
        if (!this.sessionManager.disabled) {
            this.sessionManager.queue.enqueue(r);
        }
        // Flushes at once when forced or before the monitor is initialized, clearing pending
        // before processQueue runs.
        if (this.sessionManager.forceSend || !this.sessionManager.initialized) {
            this.sessionManager.pending = false;
            NetworkMonitor.processQueue(this.sessionManager);
        }
    }
}
