package app.ui;

/**
 * Settings row "clear cache": empties the image memory and disc caches.
 */
final class ClearTempClickListener implements Runnable {
    private SettingsFragment owner;

    ClearTempClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SettingsFragment.clearImageCache(this.owner);
    }
}
