package app.ui;

/**
 * The "rate this app" settings row: opens the app's store page through its owner.
 */
final class RatingClickListener implements Runnable {
    private SettingsFragment owner;

    RatingClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SettingsFragment.startRating(this.owner);
    }
}
