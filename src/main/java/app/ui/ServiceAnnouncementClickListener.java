package app.ui;

/**
 * Settings row "service announcement": opens the service terms page.
 */
final class ServiceAnnouncementClickListener implements Runnable {
    private SettingsFragment owner;

    ServiceAnnouncementClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SettingsFragment.showServiceAnnouncement(this.owner);
    }
}
