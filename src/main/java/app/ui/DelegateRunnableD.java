package app.ui;

/**
 * The e-coupon notification switch: calls SettingsFragment.toggleECoupon for its owner when run,
 * and keeps a strong reference to it.
 */
final class DelegateRunnableD implements Runnable {
    private SettingsFragment owner;

    DelegateRunnableD(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SettingsFragment.toggleECoupon(this.owner);
    }
}
