package app.ui;

import org.json.JSONObject;

/**
 * One request of the deep-link service queued in NetworkMonitor: an action name such as
 * "t_send_app_list" and its JSON body. Not DataDroid's Request, which the API layer uses.
 */
final class Request {
    final String action;
    final JSONObject json;

    Request(String action, JSONObject json) {
        this.action = action;
        this.json = json;
    }
}
