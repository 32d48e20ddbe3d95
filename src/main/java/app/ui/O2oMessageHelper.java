package app.ui;

/**
 * Tracking of the geofence (LBS) notifications: LbsUpdateService logs their arrival
 * ("lbs_log"/"receive_lbs"), this logs the user opening one.
 */
public final class O2oMessageHelper {

    private O2oMessageHelper() {
    }

    public static void onMessageOpened() {
        AppHelper.sendEvent("lbs_log", "open_lbs", "1042");
    }
}
