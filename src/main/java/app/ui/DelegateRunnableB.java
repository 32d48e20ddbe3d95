package app.ui;

/**
 * Calls SettingsFragment.changeLanguage for its owner when run, and keeps a strong reference to
 * it.
 */
final class DelegateRunnableB implements Runnable {
    private SettingsFragment owner;

    DelegateRunnableB(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SettingsFragment.changeLanguage(this.owner);
    }
}
