package app.ui;

/**
 * Settings service-reply push switch: calls SettingsFragment.toggleServiceReply for its owner
 * when run, and keeps a strong reference to it.
 */
final class DelegateRunnableA implements Runnable {
    private SettingsFragment owner;

    DelegateRunnableA(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SettingsFragment.toggleServiceReply(this.owner);
    }
}
