package app.ui;

/**
 * Settings row "referee": opens the referee (worker) page, or waits for the referee settings
 * when they have not arrived yet.
 */
final class RefereeClickListener implements Runnable {
    private SettingsFragment owner;

    RefereeClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Marked first, so a reply that arrives later still opens the page for this tap.
        SettingsFragment.markRefereeRequestPending(this.owner, true);
        this.owner.handleRefereeStatus();
    }
}
