package app.ui;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part: Play services' location runs on no device here. These shadows of its fused
 * location and geofencing APIs (LocationServices.FusedLocationApi and GeofencingApi in
 * play-services-location 16.0.0) take the app's calls as the device's service would; the geofences
 * keep what they were given, so that a test can hand the app's own callbacks the locations and
 * the geofence transitions that the device would.
 */
public final class PlayLocationShadow {
    private PlayLocationShadow() {
    }

    @Implements(className = "com.google.android.gms.internal.location.zzq")
    public static class FusedLocation {
        @Implementation
        protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            return null;
        }

        @Implementation
        protected PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            return null;
        }
    }

    @Implements(className = "com.google.android.gms.internal.location.zzaf")
    public static class Geofencing {
        static final List<Geofence> fences = new ArrayList<>();
        static PendingIntent intent;

        @Implementation
        protected PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent pendingIntent) {
            fences.addAll(request.getGeofences());
            intent = pendingIntent;
            return null;
        }

        @Resetter
        public static void reset() {
            fences.clear();
            intent = null;
        }
    }
}
