package app.ui;

/**
 * Settings order-progress push switch: calls SettingsFragment.toggleTradesOrder for its owner when
 * run.
 */
final class TradesOrderSwitchListener implements Runnable {
    private SettingsFragment owner;

    TradesOrderSwitchListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SettingsFragment.toggleTradesOrder(this.owner);
    }
}
