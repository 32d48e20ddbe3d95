/*
 * Dispatches on a Request's action string to one of nine branches tied to the shared
 * NetworkMonitor; register install and register open share the first branch.
 */
package app.ui;

final class RequestTypeHandler implements Runnable {
    private final Request request;
    private NetworkMonitor sessionManager;

    RequestTypeHandler(NetworkMonitor s, Request r) {
        this.sessionManager = s;
        this.request = r;
    }

    @Override
    public final void run() {
        // Branches are tested in order with equals on request.action, so a null action throws
        // NullPointerException, and an action matching none of the strings falls through with no
        // effect. Each branch only copies sessionManager into a local, so run leaves the request
        // and the monitor as they were.
        if (this.request.action.equals("t_register_install") || this.request.action.equals("t_register_open")) {
            NetworkMonitor networkMonitor = this.sessionManager;
        } else if (this.request.action.equals("t_get_referral_counts")) {
            NetworkMonitor networkMonitor2 = this.sessionManager;
        } else if (this.request.action.equals("t_get_rewards")) {
            NetworkMonitor networkMonitor3 = this.sessionManager;
        } else if (this.request.action.equals("t_get_reward_history")) {
            NetworkMonitor networkMonitor4 = this.sessionManager;
        } else if (this.request.action.equals("t_get_custom_url")) {
            NetworkMonitor networkMonitor5 = this.sessionManager;
        } else if (this.request.action.equals("t_identify_user")) {
            NetworkMonitor networkMonitor6 = this.sessionManager;
        } else if (this.request.action.equals("t_get_referral_code")) {
            NetworkMonitor networkMonitor7 = this.sessionManager;
        } else if (this.request.action.equals("t_validate_referral_code")) {
            NetworkMonitor networkMonitor8 = this.sessionManager;
        } else if (this.request.action.equals("t_apply_referral_code")) {
            NetworkMonitor networkMonitor9 = this.sessionManager;
        }
    }
}
