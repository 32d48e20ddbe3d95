/*
 * Timer task that calls LocationWizardPairFragment.countAndNotify on each run, but only while the
 * owner's isRanging flag is set. It runs on the timer's thread, not the UI thread.
 */
package app.ui;

import java.util.TimerTask;

final class PollingTask
extends TimerTask {
    private LocationWizardPairFragment owner;

    PollingTask(LocationWizardPairFragment locationWizardPairFragment) {
        this.owner = locationWizardPairFragment;
    }

    @Override
    public final void run() {
        if (this.owner.isRanging) {
            LocationWizardPairFragment.countAndNotify((LocationWizardPairFragment)this.owner);
        }
    }
}
