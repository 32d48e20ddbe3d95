/*
 * Runnable that stores a NetworkMonitor and a Payload, but its run does nothing with either.
 */
package app.ui;

final class PayloadNoopTask implements Runnable {
    private final Payload payload;
    private NetworkMonitor sessionManager;

    PayloadNoopTask(NetworkMonitor s, Payload p) {
        this.sessionManager = s;
        this.payload = p;
    }

    @Override
    public final void run() {
    }
}
