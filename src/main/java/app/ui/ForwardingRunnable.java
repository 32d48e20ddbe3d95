package app.ui;

final class ForwardingRunnable
implements Runnable {
    private SettingsFragment owner;

    ForwardingRunnable(SettingsFragment fragment) {
        this.owner = fragment;
    }

    /**
     * The promotion notification switch. Holds the fragment strongly, so a queued instance keeps
     * it reachable until run.
     */
    public final void run() {
        SettingsFragment.togglePromotion(this.owner);
    }
}
