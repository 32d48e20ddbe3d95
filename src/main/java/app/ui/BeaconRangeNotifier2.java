package app.ui;

import android.app.Activity;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

import java.util.Collection;

/**
 * Ranging callback of the store-assistant pairing screen. While the screen is counting and the
 * store beacon is not confirmed yet, the store beacon at Immediate or Near distance sends the
 * pairing request (8001) with the member code; its answer sets hasBeaconInfo.
 */
final class BeaconRangeNotifier2 implements RangeNotifier {
    private static final String STORE_BEACON_UUID = "0B50238D-D3EF-4586-B3A0-12B31B3B3077";

    private final LocationWizardPairFragment fragment;

    BeaconRangeNotifier2(LocationWizardPairFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void didRangeBeaconsInRegion(final Collection<Beacon> beacons, Region region) {
        Activity activity = this.fragment.getActivity();
        if (activity == null || beacons.isEmpty()) {
            return;
        }
        // The member code view and the request queue belong to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!fragment.isRanging || fragment.hasBeaconInfo || fragment.memberCodeText == null) {
                    return;
                }
                for (Beacon beacon : beacons) {
                    String uuid = String.valueOf(beacon.getId1()).toUpperCase();
                    String distance = PreferenceHelper.getDistanceText(beacon.getDistance());
                    if (uuid.equals(STORE_BEACON_UUID)
                            && (distance.equals(LocationWizardPairFragment.Proximity.Immediate.name())
                            || distance.equals(LocationWizardPairFragment.Proximity.Near.name()))) {
                        // Same fields as the coupon redemption; the minor also names the location.
                        fragment.handleRequest(AppHelper.buildLocationWizardRequest(uuid,
                                String.valueOf(beacon.getId2()), String.valueOf(beacon.getId3()),
                                String.valueOf(beacon.getId3()), fragment.memberCodeText.getText().toString(),
                                "Pair", 0, 0));
                        // One request per ranging batch
                        return;
                    }
                }
            }
        });
    }
}
