package app.ui;

/**
 * Settings price-drop push switch: calls SettingsFragment.togglePriceDrop for its owner when run,
 * and keeps a strong reference to it.
 */
final class DelegateRunnableC implements Runnable {
    private SettingsFragment owner;

    DelegateRunnableC(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SettingsFragment.togglePriceDrop(this.owner);
    }
}
