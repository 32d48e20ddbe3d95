/*
 * Runs on the UI thread for one ranging batch. For each beacon it compares the first identifier
 * with one fixed value and checks the distance bucket. On a match at Immediate or Near range, it
 * sends a location-wizard request carrying the beacon ids, the member code typed into the activity
 * and the coupon ids, then stops scanning.
 */
package app.ui;

import java.util.Collection;
import java.util.Iterator;

import org.altbeacon.beacon.Beacon;

final class BeaconRangeTask implements Runnable {
    private Collection beacons;
    private BeaconRangeNotifier notifier;

    BeaconRangeTask(BeaconRangeNotifier beaconRangeNotifier, Collection collection) {
        this.notifier = beaconRangeNotifier;
        this.beacons = collection;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // An empty batch does nothing.
        if (this.beacons.size() > 0) {
            Iterator it = this.beacons.iterator();
            while (it.hasNext()) {
                Beacon beacon = (Beacon) it.next();
                // Upper-casing lets a lower-case form of the same identifier still match the
                // upper-case constant below.
                String upperCase = String.valueOf(beacon.getId1()).toUpperCase();
                String valueOf = String.valueOf(beacon.getId2());
                String valueOf2 = String.valueOf(beacon.getId3());
                String valueOf3 = String.valueOf(beacon.getId3());
                String charSequence = this.notifier.activity.memberCodeText.getText().toString();
                int i = this.notifier.activity.couponId;
                int i2 = this.notifier.activity.userCouponId;
                // getDistanceText turns the distance into a name that is compared with the
                // BeaconProximity enum names, and only Immediate or Near qualify, so a matching
                // beacon that is further away is ignored.
                if (upperCase.equals("0B50238D-D3EF-4586-B3A0-12B31B3B3077") && (PreferenceHelper.getDistanceText(beacon.getDistance()).equals(CouponLocationWizardActivity.BeaconProximity.Immediate.name()) || PreferenceHelper.getDistanceText(beacon.getDistance()).equals(CouponLocationWizardActivity.BeaconProximity.Near.name()))) {
                    this.notifier.activity.handleRequest(AppHelper.buildLocationWizardRequest(upperCase, valueOf, valueOf2, valueOf3, charSequence, "CouponRedeem", this.notifier.activity.couponId, this.notifier.activity.userCouponId));
                    // The loop does not break here, so the remaining beacons of this batch are
                    // still checked.
                    CouponLocationWizardActivity.stopScanning(this.notifier.activity);
                }
            }
        }
    }
}
