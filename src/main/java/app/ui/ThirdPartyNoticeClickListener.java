package app.ui;

/**
 * Settings row "third-party software notice": opens the licences page.
 */
final class ThirdPartyNoticeClickListener implements Runnable {
    private SettingsFragment owner;

    ThirdPartyNoticeClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SettingsFragment.openNoticeFragment(this.owner);
    }
}
