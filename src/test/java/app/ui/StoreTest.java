package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.location.Geofence;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.data.model.php.PhpLbsElement;
import com.torlanix.data.model.php.PhpLbsItem;
import com.torlanix.data.model.php.PhpLocationElement;
import com.torlanix.shop.s001042.R;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Region;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The stores: the home's store tab with its list, a store's detail and map, against the server's
 * replacement. No device location runs here: the test hands the app's location callbacks what
 * Play services would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesShadow.class, PlayLocationShadow.FusedLocation.class, PlayLocationShadow.Geofencing.class})
public class StoreTest {

    @Test
    public void storeTabListsTheNearestStoreFirstWithItsDetailAndMap() throws Exception {
        StubServer.start();
        Activity main = AppRunner.launch(null);
        AppRunner.tap(main, "門市資訊");
        // The phone is in Taichung.
        located(main, 24.1512, 120.6632);
        ListView list = (ListView) main.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        List<String> first = AppRunner.texts(list.getChildAt(0));
        assertTrue(first.toString(), first.containsAll(List.of("台中市／台中勤美門市", "台中市西區公益路 68 號", "(04)2321-1042")));
        assertTrue(AppRunner.texts(main).contains("共 2 間門市"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        AppRunner.settle(main);
        Activity detail = AppRunner.next(main);
        List<String> texts = AppRunner.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("台中勤美門市", "(04)2321-1042", "台中市西區公益路 68 號", "營業時間",
                "平日營業時間11:00-21:00", "假日營業時間10:30-21:30", "門市介紹")));

        AppRunner.tap(detail, "台中市西區公益路 68 號");
        Activity map = AppRunner.next(detail);
        ListView markers = (ListView) map.findViewById(R.id.o2o_shop_map_list);
        markers.performItemClick(markers.getChildAt(0), 0, 0);
        Intent geo = CouponTest.opened(map);
        assertEquals("geo:24.1510890,120.6630360?q=24.1510890%2C120.6630360(%E5%8F%B0%E4%B8%AD%E5%8B%A4%E7%BE%8E%E9%96%80%E5%B8%82)", geo.getDataString());
    }

    @Test
    public void storeFencesFromTheServerPostTheStoresNoticeOnEntering() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Activity main = AppRunner.launch(null);
        // The main screen starts the geofence service; it schedules its six-hourly refresh.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LbsGeoService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(LbsGeoService.class, start).create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm refresh = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(6 * 3600_000L, refresh.getTriggerAtMs() - System.currentTimeMillis(), 60_000);
        // Play services connects: the fences of the stores come from the server (1302), are kept and registered.
        located(main, 25.0340, 121.5645);
        List<O2OLBSGeoModel> kept = new LbsGeoDao(app).geoModelDao.queryBuilder().build().list();
        assertEquals(2, kept.size());
        assertEquals(2, PlayLocationShadow.Geofencing.fences.size());

        assertEquals(LbsUpdateService.class.getName(), shadowOf(PlayLocationShadow.Geofencing.intent).getSavedIntent().getComponent().getClassName());

        // The phone walks into the Taichung store's fence, then into the Taipei store's (a notice's
        // id is the tenth of a second it is posted in).
        enter("602");
        PendingIntent taichung = notices().get(0).contentIntent;
        Thread.sleep(100);
        enter("601");
        assertEquals(2, notices().size());
        Notification notice = notices().get(notices().get(0).contentIntent == taichung ? 1 : 0);
        assertEquals("歡迎光臨台北信義門市，來店禮冰滴咖啡等你領！", shadowOf(notice).getContentText().toString());
        // Tapped, it opens the welcome screen, which goes on to the coupon of the notice.
        Activity coupon = AppRunner.follow(shadowOf(notice.contentIntent).getSavedIntent(), null);
        assertTrue(AppRunner.texts(coupon).toString(), AppRunner.texts(coupon).containsAll(List.of("優惠券內容", "來店禮 冰滴咖啡一杯")));
        // The first notice keeps its own target, the Taichung store's.
        assertEquals("台中勤美門市", shadowOf(taichung).getSavedIntent().getStringExtra("com.torlanix.o2o.locationId"));

        // Six hours on, the alarm's receiver starts the service again, which fetches the fences anew.
        refresh.operation.send();
        AppRunner.settle(main);
        assertEquals(LbsGeoService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void storeAssistantPairsTheMemberNextToItsBeacon() throws Exception {
        StubServer.start();
        AppRunner.logIn("0912345678", "test1234");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        CouponTest.bindsBeaconService();
        Activity main = AppRunner.launch(null);
        AppRunner.tapSidebarRow(main, "門市會員");
        CouponTest.turnsBluetoothOn(main);
        assertTrue(AppRunner.texts(main).containsAll(List.of("門市小幫手", "請將手機靠近門市小幫手完成配對", "TN00009001", "0912345678")));
        // The phone's radio sees the Taichung store's assistant (minor = store 602) close by.
        Beacon assistant = new Beacon.Builder().setId1("0b50238d-d3ef-4586-b3a0-12b31b3b3077").setId2("1042").setId3("602")
                .setTxPower(-59).setRssi(-50).build();
        BeaconManager.getInstanceForApplication(main).getRangingNotifier()
                .didRangeBeaconsInRegion(List.of(assistant), new Region("myRangingUniqueId", null, null, null));
        View home = main.findViewById(R.id.navigateToHome);
        for (long end = System.currentTimeMillis() + 10000; !home.isShown() && System.currentTimeMillis() < end; ) {
            AppRunner.settle(main);
        }
        assertTrue(AppRunner.texts(main).toString(), home.isShown());
        assertTrue(main.findViewById(R.id.location_wizard_shop_match).isShown());
    }

    @Test
    public void fenceNoticeKeepsToItsHoursDatesAndDelayAndTheNearestStoreWins() throws Exception {
        long now = System.currentTimeMillis();
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss"), date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String allDay = "00:00:00", dayEnd = "23:59:59", lastYear = date.format(now - 365 * DAY), nextYear = date.format(now + 365 * DAY);
        // Not yet open (an hour from now on), ended yesterday, and one that notified an hour ago and waits a day.
        O2OLBSGeoModel closed = fence(1, 601, 25.0339639, 121.5644722, 0, lastYear, nextYear, time.format(now + 3600_000L), time.format(now + 7200_000L));
        O2OLBSGeoModel ended = fence(2, 602, 24.1510890, 120.6630360, 0, lastYear, date.format(now - DAY), allDay, dayEnd);
        O2OLBSGeoModel waiting = fence(3, 603, 22.6272784, 120.3014353, 1, lastYear, nextYear, allDay, dayEnd);
        waiting.setTriggerTime(now - 3600_000L);
        new LbsGeoDao(RuntimeEnvironment.getApplication()).saveWithTriggerTime(new ArrayList<>(List.of(closed, ended, waiting)));
        enter("601");
        enter("602");
        enter("603");
        assertEquals(0, notices().size());

        // Two stores' fences at once: the notice is the nearest store's (to the device; without a
        // Play services fix, its default position in Taipei).
        O2OLBSGeoModel taichung = fence(4, 602, 24.1510890, 120.6630360, 0, lastYear, nextYear, allDay, dayEnd);
        O2OLBSGeoModel taipei = fence(5, 601, 25.0339639, 121.5644722, 0, lastYear, nextYear, allDay, dayEnd);
        new LbsGeoDao(RuntimeEnvironment.getApplication()).saveWithTriggerTime(new ArrayList<>(List.of(taichung, taipei)));
        enter("602", "601");
        assertEquals(1, notices().size());
        assertEquals("台北信義門市", shadowOf(notices().get(0).contentIntent).getSavedIntent().getStringExtra("com.torlanix.o2o.locationId"));
    }

    // ---- helpers

    private static final long DAY = 86_400_000L;

    /** A campaign's fence at one store, as the app builds it from the server's geofence list (1302). */
    static O2OLBSGeoModel fence(int campaign, int store, double lat, double lon, int delayDays, String from, String to, String opens, String closes) {
        PhpLbsItem item = new PhpLbsItem();
        item.lbs = new PhpLbsElement();
        item.lbs.id = campaign;
        item.lbs.name = "campaign " + campaign;
        item.lbs.type = "location";
        item.lbs.message = "notice " + campaign;
        item.lbs.delay = delayDays;
        item.lbs.radius = 150;
        item.lbs.start_date = from;
        item.lbs.end_date = to;
        item.lbs.start_time = opens;
        item.lbs.end_time = closes;
        item.lbs.mon = item.lbs.tue = item.lbs.wed = item.lbs.thu = item.lbs.fri = item.lbs.sat = item.lbs.sun = 1;
        PhpLocationElement location = new PhpLocationElement();
        location.id = store;
        location.name = store == 601 ? "台北信義門市" : store == 602 ? "台中勤美門市" : "高雄門市";
        location.latitude = String.valueOf(lat);
        location.longitude = String.valueOf(lon);
        return O2OLBSGeoModel.Builder(location, item);
    }


    /**
     * The platform's part: the phone enters the fences (as the app registers them) of these
     * stores, and Play services hands the app's geofence service the transition.
     */
    static void enter(String... storeIds) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ArrayList<byte[]> fences = new ArrayList<>();
        for (String id : storeIds) {
            for (O2OLBSGeoModel model : new LbsGeoDao(app).geoModelDao.queryBuilder().build().list()) {
                if (String.valueOf(model.getLocationId()).equals(id)) {
                    Parcel parcel = Parcel.obtain();
                    ((Parcelable) UiHelper.buildGeofence(model)).writeToParcel(parcel, 0);
                    fences.add(parcel.marshall());
                    parcel.recycle();
                }
            }
        }
        Intent transition = new Intent(app, LbsUpdateService.class)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences);
        Robolectric.buildService(LbsUpdateService.class, transition).create().get().onHandleIntent(transition);
    }

    /** The notices posted so far. */
    static List<Notification> notices() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Play services' part: its location client connects and reports the phone's position (with
     * the phone's location setting on).
     */
    static void located(Activity screen, double latitude, double longitude) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        GeoLocationManager client = GeoLocationManager.getInstance(app);
        client.onConnected(null);
        Location here = new Location("fused");
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        client.onLocationChanged(here);
        AppRunner.settle(screen);
    }
}
