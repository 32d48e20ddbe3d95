package app.ui;

/**
 * Settings promotion push switch: calls SettingsFragment.togglePromotion for its owner when run,
 * and keeps a strong reference to it.
 */
final class DelegateRunnableB implements Runnable {
    private SettingsFragment owner;

    DelegateRunnableB(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SettingsFragment.togglePromotion(this.owner);
    }
}
