package app.ui;

/**
 * Calls SettingsFragment.updateSensorEnabled for its owner when run, and keeps a strong reference
 * to it.
 */
final class DelegateRunnableD implements Runnable {
    private SettingsFragment owner;

    DelegateRunnableD(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SettingsFragment.updateSensorEnabled(this.owner);
    }
}
