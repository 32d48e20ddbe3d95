/*
 * Runnable holding a NetworkMonitor and a boolean flag; its run method does nothing with them.
 */
package app.ui;

final class FlagNoopTaskAlt implements Runnable {
    private final boolean flag;
    private NetworkMonitor sessionManager;

    FlagNoopTaskAlt(NetworkMonitor s, boolean t) {
        this.sessionManager = s;
        this.flag = t;
    }

    @Override
    public final void run() {
    }
}
