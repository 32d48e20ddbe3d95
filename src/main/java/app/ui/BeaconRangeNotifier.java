/*
 * Receives AltBeacon ranging callbacks and hands each batch of ranged beacons to a BeaconRangeTask
 * posted with runOnUiThread, so that the task reads the activity's views and fields on the UI
 * thread.
 */
package app.ui;

import java.util.Collection;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

final class BeaconRangeNotifier implements RangeNotifier {
    /**
     * Package-visible so BeaconRangeTask can reach the activity through this notifier.
     */
    final CouponLocationWizardActivity activity;

    BeaconRangeNotifier(CouponLocationWizardActivity couponLocationWizardActivity) {
        this.activity = couponLocationWizardActivity;
    }

    @Override // org.altbeacon.beacon.RangeNotifier
    public final void didRangeBeaconsInRegion(Collection<Beacon> collection, Region region) {
        this.activity.runOnUiThread(new BeaconRangeTask(this, collection));
    }
}
