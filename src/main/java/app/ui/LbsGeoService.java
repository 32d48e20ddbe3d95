/*
 * Long-running service that keeps location-triggered geofences registered. When a static map read
 * by reflection holds "LBS", onCreate connects GeoLocationManager. Each GmsConnectedEvent on the
 * EventBus then either re-registers models already saved by LbsGeoDao, when location services are
 * off, or enqueues a request with cached or fallback coordinates. onRequestFinished turns a type
 * 1302 reply into models, saves them, and passes them as Geofences, with a PendingIntent for
 * LbsUpdateService, to GeoLocationManager.addGeofences.
 */
package app.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.Geofence;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.data.model.php.PhpLbsItem;
import com.torlanix.data.model.php.PhpLocationElement;
import com.torlanix.event.GmsConnectedEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import app.ui.EventBus;

public class LbsGeoService extends BaseService {
    private LbsGeoDao lbsDao = new LbsGeoDao(TorlaNixApp.getInstance());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        UiHelper.noOp();
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and its registration again.
        return START_STICKY;
    }

    /**
     * Lombok's SneakyThrows lets the reflection lookup's checked exceptions leave onCreate without
     * being declared.
     */
    @SneakyThrows
    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);

        // Everything below runs only when the reflected map contains the key "LBS"; otherwise the
        // service does nothing but stay registered on the EventBus.
        if (((Map) PayloadLoader.findClass("o.Con").getField("ˎ").get(null)).containsKey("LBS")) {

            // Connects only on a SUCCESS status; any other status skips connecting, but the
            // geofence refresh below is still scheduled.
            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                GeoLocationManager.getInstance(this).connect();
            }

            UiHelper.noOp();
            ErrorDialogFragment.Builder.scheduleGeofenceRefresh(getApplicationContext());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bus has held a reference to this service since onCreate, so it must be unregistered
        // here before GeoLocationManager is released.
        EventBus.getDefault().unregister(this);
        GeoLocationManager.getInstance(this).release();
    }

    /**
     * With location services off, nothing is fetched and the stored models are re-registered. With
     * them on, a fresh list is requested and registration waits for onRequestFinished. The whole
     * method is skipped when UiHelper.isZero(1042) is true or the map lacks "LBS".
     */
    public void onEvent(GmsConnectedEvent event) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException {
        if (!UiHelper.isZero(1042)) {
            if (((Map) PayloadLoader.findClass("o.Con").getField("ˎ").get(null)).containsKey("LBS")) {

                LocationUtils locationUtils = new LocationUtils();
                if (!locationUtils.isLocationEnabled(this)) {
                    List<O2OLBSGeoModel> lsit = lbsDao.geoModelDao.queryBuilder().build().list();
                    if (lsit != null && lsit.size() > 0) {
                        this.scheduleLbsUpdate(lsit);
                    }
                } else {
                    Location location = GeoLocationManager.getInstance(this).getCachedLocation();
                    if (location != null) {
                        this.enqueueRequest(
                                AppHelper.buildGeofenceRequest(1042, location.getLatitude(), location.getLongitude()));
                    } else {
                        // No known location: fall back to fixed default coordinates
                        this.enqueueRequest(AppHelper.buildGeofenceRequest(1042, 25.038141, 121.550246));
                    }
                }
            }
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Only requests found in the inherited pendingRequests are handled, and each is removed
        // first, so a second delivery of the same request is ignored.
        if (this.pendingRequests.contains(request)) {
            this.pendingRequests.remove(request);
            if (request.getRequestType() == 1302) {
                ArrayList<PhpLbsItem> lbsList =
                        resultData.getParcelableArrayList("com.torlanix.extra.php.lbsList");
                if (lbsList != null && lbsList.size() > 0) {

                    lbsList.size();
                    UiHelper.noOp();

                    ArrayList<O2OLBSGeoModel> list = new ArrayList<O2OLBSGeoModel>();
                    // Flattens the reply so that each location element of each item becomes one
                    // model. Items with 3 and 1 locations give 4 models, and an item with null lbs
                    // or null location adds none.
                    for (PhpLbsItem item : lbsList) {
                        if (item.lbs != null && item.lbs.location != null) {
                            for (PhpLocationElement element : item.lbs.location) {

                                UiHelper.noOp();

                                O2OLBSGeoModel model = O2OLBSGeoModel.Builder(element, item);
                                list.add(model);
                            }
                        }
                    }
                    // Saved before registering, so later runs with location services off read this
                    // set. Known campaigns keep their trigger times; an empty list keeps the old set.
                    lbsDao.saveWithTriggerTime(list);

                    if (list.size() > 0) {
                        this.scheduleLbsUpdate(list);
                    }
                }
            }
        }
    }

    private void scheduleLbsUpdate(List<O2OLBSGeoModel> lbsList) {

        Intent intent = new Intent(this, LbsUpdateService.class);
        // Request code 1042 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call,
        // updating it rather than creating a second one.
        PendingIntent pendingIntent = PendingIntent.getService(this, 1042, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        GeoLocationManager.getInstance(this).addGeofences(toTransferList(lbsList), pendingIntent);
        UiHelper.noOp();
    }

    private static ArrayList<Geofence> toTransferList(List<O2OLBSGeoModel> lbsList) {
        ArrayList<Geofence> transferList = new ArrayList<>();
        for (O2OLBSGeoModel model : lbsList) {
            transferList.add(UiHelper.buildGeofence(model));
        }
        return transferList;
    }
}
