/*
 * Runnable that turns the given StateFlag's enabled field off when run.
 */
package app.ui;

public final class ClearFlagTask implements Runnable {
    private StateFlag target;

    public ClearFlagTask(StateFlag flag) {
        this.target = flag;
    }

    @Override
    public final void run() {
        this.target.enabled = false;
    }
}
