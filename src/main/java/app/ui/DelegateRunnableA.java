package app.ui;

/**
 * Calls SettingsFragment.updateAutoUpdate for its owner when run, and keeps a strong reference to
 * it.
 */
final class DelegateRunnableA implements Runnable {
    private SettingsFragment owner;

    DelegateRunnableA(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SettingsFragment.updateAutoUpdate(this.owner);
    }
}
