/*
 * Keeps one process-wide fused location client that streams position updates, stores the newest
 * fix and posts it on the EventBus as a LocationEvent. Once connected, it requests high-accuracy
 * updates every 10 seconds in the foreground and balanced-power updates every 10 minutes in the
 * background. Each update rechecks the ForegroundChecker, which switches between the two rates.
 * Callers get the singleton, call connect, read getLocation or getCachedLocation, and call release
 * to tear everything down. Both readers fall back to a fixed coordinate when no real fix is
 * available.
 */
package app.ui;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.torlanix.event.GmsConnectedEvent;
import com.torlanix.event.LocationEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GeoLocationManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        ForegroundChecker.OnForegroundChangeListener {

    /**
     * Shared singleton. release sets it back to null, so the next getInstance builds a fresh
     * client.
     */
    private static GeoLocationManager instance;
    /**
     * 10000 ms is 10 s between foreground updates; 600000 ms is 10 min between background updates.
     */
    private static final long highPowerIntervalMs = 10000L;
    private static final long lowPowerIntervalMs = 600000L;

    /**
     * The GoogleApiClient instance.
     */
    public GoogleApiClient apiClient;

    /**
     * Newest fix from onLocationChanged; it stays null until the first update arrives.
     */
    public Location lastLocation;

    /**
     * Tracks foreground state. Its listener is this object, so state changes come back as
     * onForegroundChanged.
     */
    private ForegroundChecker providerMonitor;

    /**
     * Decided once in the constructor; connect does nothing but log when it is false.
     */
    private boolean hasPermission = false;

    private Context appContext;

    /**
     * Builds the client against the application context, so the long-lived singleton holds no
     * reference to the passed context itself. The client is only built here; connect must be
     * called to start it.
     */
    private GeoLocationManager(Context context) {
        if (GeoLocationManager.hasLocationPermission(context)) {
            this.hasPermission = true;
        } else {
            this.hasPermission = false;
        }

        this.providerMonitor = new ForegroundChecker(context
                .getApplicationContext());
        this.providerMonitor.listener = this;

        this.appContext = context.getApplicationContext();

        this.apiClient = new GoogleApiClient.Builder(this.appContext)
                .addApi(LocationServices.API).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
    }

    /**
     * Returns true only if both fine and coarse location appear among the permissions the
     * package's manifest requests. It reads declarations, not runtime grants, and returns false if
     * the package cannot be found.
     */
    private static boolean hasLocationPermission(Context context) {
        PackageManager pkgMgr = context.getPackageManager();
        try {
            PackageInfo pkgInf = pkgMgr.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);

            Set<String> permissions = new HashSet<String>(
                    Arrays.asList(pkgInf.requestedPermissions));
            List<String> reqPermissions = new ArrayList<String>();
            reqPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            reqPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);

            if (permissions.containsAll(reqPermissions)) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Creates the instance lazily with double-checked locking. The context passed on later calls
     * is ignored.
     */
    public static GeoLocationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GeoLocationManager.class) {
                if (instance == null) {
                    instance = new GeoLocationManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Scans enabled providers for names containing "gps" or "network". A device with only
     * "passive" enabled yields false.
     */
    public final boolean isGpsOrNetworkEnabled() {

        final LocationManager manager = (LocationManager) this.appContext
                .getSystemService(Context.LOCATION_SERVICE);
        final List<String> enabledProviders = manager.getProviders(true);
        for (String provider : enabledProviders) {
            if (provider.indexOf("gps") >= 0 || provider.indexOf("network") >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the fused last known location only when a gps or network provider is enabled and the
     * client is connected; otherwise it returns a new fixed fallback location. The fused result
     * can itself be null when no fix has been recorded.
     */
    public final Location getLocation() {
        boolean isGpsDisabled = !this.isGpsOrNetworkEnabled();
        boolean isCanFindGpsProvider = this.apiClient != null ? this.apiClient.isConnected() : false;
        if (isGpsDisabled || !isCanFindGpsProvider) {
            Location mockLocation = new Location("gps");
            mockLocation.setLatitude(25.038141);
            mockLocation.setLongitude(121.550246);
            return mockLocation;
        } else {
            return LocationServices.FusedLocationApi.getLastLocation(this.apiClient);
        }
    }

    /**
     * Returns the stored fix from the update stream without querying the client, or the same fixed
     * fallback when nothing has arrived yet.
     */
    public final Location getCachedLocation() {
        if (this.lastLocation == null) {
            Location mockLocation = new Location("gps");
            mockLocation.setLatitude(25.038141);
            mockLocation.setLongitude(121.550246);
            return mockLocation;
        } else {
            return this.lastLocation;
        }
    }

    /**
     * Stops updates and disconnects only if connected, then clears the client and the singleton.
     * After this, connect and addGeofences on this object do nothing because the client is null.
     */
    public final void release() {
        boolean isConnected = this.apiClient != null ? this.apiClient.isConnected() : false;
        if (isConnected) {
            LocationServices.FusedLocationApi.removeLocationUpdates(this.apiClient, this);
            this.apiClient.disconnect();
        }
        this.apiClient = null;
        instance = null;
    }

    /**
     * Reconnects from scratch. A client that is already connected first drops its updates and
     * disconnects, so the following connect ends in a new onConnected that registers requests for
     * the current foreground state.
     */
    public final void connect() {
        if (this.hasPermission) {
            boolean isConnected = this.apiClient != null ? this.apiClient.isConnected() : false;
            if (isConnected) {
                LocationServices.FusedLocationApi.removeLocationUpdates(this.apiClient, this);
                this.apiClient.disconnect();
            }

            if (this.apiClient != null) {
                this.apiClient.connect();
            }
            UiHelper.noOp();
        } else {
            Log.e("TorlanixLocationManager",
                    "no permission \"" + Manifest.permission.ACCESS_FINE_LOCATION
                    + "\" \"" + Manifest.permission.ACCESS_COARSE_LOCATION
            );
        }
    }

    /**
     * Registers all the given geofences in one request, with the PendingIntent to fire on their
     * transitions. It does nothing once the client has been cleared by release.
     */
    public final void addGeofences(List<Geofence> targets, PendingIntent intent) {
        if (this.apiClient != null) {
            GeofencingRequest request = new GeofencingRequest.Builder()
                    .addGeofences(targets).build();

            LocationServices.GeofencingApi.addGeofences(this.apiClient, request, intent);
        }
    }

    @Override
    public void onConnectionFailed(final ConnectionResult connectionResult) {
        //Connection failed
    }

    /**
     * Picks the request by foreground state: high accuracy every 10 s in the foreground, or
     * balanced power every 10 min in the background. The background request is sent only when Play
     * services report SUCCESS and the client is connected, and an IllegalStateException from
     * registering is caught. The connected event is posted in every case, even when the client is
     * null.
     */
    @Override
    public void onConnected(final Bundle bundle) {
        if (this.apiClient != null) {
            if (this.providerMonitor.isAppInForeground()) {

                LocationRequest request = LocationRequest.create();
                request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                request.setInterval(GeoLocationManager.highPowerIntervalMs);
                request.setFastestInterval(GeoLocationManager.highPowerIntervalMs);

                LocationServices.FusedLocationApi.requestLocationUpdates(
                        this.apiClient, request, this);

            } else {
                boolean isGooglePlayServiceAvailable =
                        GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.appContext)
                                == ConnectionResult.SUCCESS;
                boolean isClientConnected = this.apiClient != null ?
                        this.apiClient.isConnected() : false;

                if (isGooglePlayServiceAvailable && isClientConnected) {
                    try {
                        LocationRequest request = LocationRequest.create();
                        request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                        request.setInterval(GeoLocationManager.lowPowerIntervalMs);
                        request.setFastestInterval(GeoLocationManager.lowPowerIntervalMs);

                        LocationServices.FusedLocationApi.requestLocationUpdates(
                                this.apiClient, request, this);
                    } catch (IllegalStateException e) {
                        e.getMessage();
                    }
                }
            }
        }

        EventBus.getInstance().post(new GmsConnectedEvent(bundle));
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Rechecks foreground state on every fix. When it differs from the recorded value, the record
     * is updated first and the listener, this object, re-registers updates at the matching rate.
     * Only then is the fix stored and posted.
     */
    @Override
    public void onLocationChanged(final Location location) {
        // notify the listener when the foreground state has changed since last check
        ForegroundChecker checker = this.providerMonitor;
        if (checker.isAppInForeground() != checker.isForeground) {
            checker.isForeground = checker.isAppInForeground();
            checker.listener.onForegroundChanged(checker.isForeground);
        }
        this.lastLocation = location;

        LocationEvent locationEvent = new LocationEvent();
        locationEvent.setLocation(location);

        EventBus.getInstance().post(locationEvent);
    }

    /**
     * A new request for the same listener replaces its earlier one in the fused API, so the
     * foreground branch needs no explicit removal. The background branch removes updates first and
     * then registers the balanced 10-minute request. Both branches use the client directly and
     * expect it to be connected.
     */
    @Override
    public final void onForegroundChanged(final boolean isForeground) {
        if (isForeground) {

            LocationRequest request = LocationRequest.create();
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            request.setInterval(GeoLocationManager.highPowerIntervalMs);
            request.setFastestInterval(GeoLocationManager.highPowerIntervalMs);

            LocationServices.FusedLocationApi.requestLocationUpdates(
                    this.apiClient, request, this);

        } else {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    this.apiClient, this);
            LocationRequest request = LocationRequest.create();
            request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            request.setInterval(GeoLocationManager.lowPowerIntervalMs);
            request.setFastestInterval(GeoLocationManager.lowPowerIntervalMs);

            LocationServices.FusedLocationApi.requestLocationUpdates(
                    this.apiClient, request, this);
        }
    }

}
