package app.ui;

/**
 * Settings row "privacy announcement": opens the privacy policy page.
 */
final class PrivacyAnnouncementClickListener implements Runnable {
    private SettingsFragment owner;

    PrivacyAnnouncementClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SettingsFragment.showPrivacyAnnouncement(this.owner);
    }
}
