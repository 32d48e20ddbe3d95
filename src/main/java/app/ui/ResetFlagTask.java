/*
 * Runnable that clears the resetPending flag on the NetworkMonitor reached through its
 * ResetTimerTask.
 */
package app.ui;

final class ResetFlagTask implements Runnable {
    private ResetTimerTask timerTask;

    ResetFlagTask(ResetTimerTask task) {
        this.timerTask = task;
    }

    @Override
    public final void run() {
        this.timerTask.sessionManager.resetPending = false;
    }
}
