package app.ui;

/**
 * Settings row "clear search history": forgets the stored search terms.
 */
final class ClearSearchRecordClickListener implements Runnable {
    private SettingsFragment owner;

    ClearSearchRecordClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SettingsFragment.clearSearchRecord(this.owner);
    }
}
