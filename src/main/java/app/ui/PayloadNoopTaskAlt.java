/*
 * Runnable holding a NetworkMonitor and a Payload; run only copies the monitor into a local and
 * changes nothing.
 */
package app.ui;

final class PayloadNoopTaskAlt implements Runnable {
    private final Payload payload;
    private NetworkMonitor sessionManager;

    PayloadNoopTaskAlt(NetworkMonitor s, Payload p) {
        this.sessionManager = s;
        this.payload = p;
    }

    @Override
    public final void run() {
        NetworkMonitor networkMonitor = this.sessionManager;
    }
}
