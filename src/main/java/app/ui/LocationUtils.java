package app.ui;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location settings check used before asking for fresh geofences.
 */
public final class LocationUtils {

    /**
     * True if either the GPS or the network location provider is enabled.
     */
    public final boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
