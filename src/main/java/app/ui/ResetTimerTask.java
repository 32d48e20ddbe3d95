/*
 * TimerTask that, each time it fires, starts a new thread to clear the monitor's resetPending
 * flag.
 */
package app.ui;

import java.util.TimerTask;

final class ResetTimerTask extends TimerTask {
    final NetworkMonitor sessionManager;

    ResetTimerTask(NetworkMonitor s) {
        this.sessionManager = s;
    }

    @Override
    public final void run() {
        new Thread(new ResetFlagTask(this)).start();
    }
}
