/*
 * Handles geofence events delivered to this IntentService. On an enter transition it looks up each
 * triggering geofence's location in the local LBS database. It keeps only locations whose delay
 * has passed and that are inside business hours and the date range, and records their trigger
 * time. It then logs an analytics event and posts one notification for the first location after
 * sorting with DistanceComparator2. The notification opens WelcomePageActivity with extras that
 * route to the location list, a coupon or the shop home, and any throwable is rethrown unwrapped.
 */
package app.ui;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.torlanix.MainActivity;
import com.torlanix.TorlaNixApp;
import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.data.model.o2o.O2OLBSGeoModelDao;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LbsUpdateService extends IntentService {
    private static final String TAG = LbsUpdateService.class.getName();
    private Placeholder lbsStore;
    /**
     * Set freshly for each notice from getMonthTimeSeed; used both as the notification id and as
     * the PendingIntent request code.
     */
    private int notificationId;

    public LbsUpdateService() {
        super(TAG);
        this.lbsStore = new Placeholder();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            UiHelper.noOp();
            GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
            // A null event ends the method without any work.
            if (geofencingEvent != null) {
                // For error events only the error code is read; nothing is shown or saved.
                if (geofencingEvent.hasError()) {
                    geofencingEvent.getErrorCode();
                } else {
                    // Only transition 1, Geofence's enter constant, does any work. -1 returns at
                    // once, and every other transition falls through to the end.
                    switch (geofencingEvent.getGeofenceTransition()) {
                        case -1:
                            UiHelper.noOp();
                            return;
                        case 1:
                            UiHelper.noOp();
                            List<Geofence> triggerList = geofencingEvent.getTriggeringGeofences();
                            // A null or empty trigger list ends handling with no notice.
                            if (triggerList != null && triggerList.size() > 0) {
                                boolean isTriggered;
                                List<O2OLBSGeoModel> triggerModels;
                                boolean shouldSave;
                                LbsGeoDao lbsDao;
                                List<O2OLBSGeoModel> results;
                                Placeholder placeholder = this.lbsStore;
                                ArrayList<O2OLBSGeoModel> matchedModels = new ArrayList<>();
                                // triggerModels and matchedModels are the same list, so
                                // updateTriggerTime receives exactly the models that are
                                // candidates for the notice.
                                triggerModels = matchedModels;
                                shouldSave = false;
                                // When the feature check below fails, triggerModels stays empty
                                // and nothing is saved or posted.
                                lbsDao = new LbsGeoDao(TorlaNixApp.getInstance());
                                // Geofences are only handled when the reflectively read feature map has an "LBS" entry
                                if (((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("LBS")
                                        && !UiHelper.isZero(1042)) {
                                    O2OLBSGeoModel lbsModel = null;
                                    triggerList.size();
                                    UiHelper.noOp();
                                    for (Geofence geofence : triggerList) {
                                        // Geofences with a blank request id are skipped.
                                        if (!TextHelper.isBlank(geofence.getRequestId())) {
                                            // A non-numeric request id throws
                                            // NumberFormatException, which ends the whole event
                                            // through the rethrow below.
                                            Integer geoLocationId = Integer.parseInt(geofence.getRequestId());
                                            LbsQueryBuilder<O2OLBSGeoModel> query = lbsDao.geoModelDao.queryBuilder();
                                            Property property = O2OLBSGeoModelDao.Properties.LocationId;
                                            // Queries LocationId = id; if several rows match, only
                                            // the first is used.
                                            LbsCondition.LbsWhereCondition equal = new LbsCondition.LbsWhereCondition(property, "=?", geoLocationId);
                                            query.conditions.add(equal);
                                            results = query.build().list();
                                            lbsModel = results.size() > 0 ? (O2OLBSGeoModel) results.get(0) : null;
                                            if (lbsModel != null) {
                                                GeoTriggerState triggerStateModel = new GeoTriggerState(lbsModel);
                                                UiHelper.noOp();
                                                // A location counts only when elapsedMillis is
                                                // strictly greater than delayMillis. For example,
                                                // with a delay of 3600000 and an elapsed time of
                                                // exactly 3600000, it is still held back.
                                                if (triggerStateModel.elapsedMillis <= triggerStateModel.delayMillis) {
                                                    isTriggered = false;
                                                } else {
                                                    isTriggered = true;
                                                }
                                                if (isTriggered) {
                                                    // Business hours and then the date range must both
                                                    // pass; if either fails, isTriggered is cleared and
                                                    // the model is not queued.
                                                    BusinessHoursChecker businessHoursChecker = new BusinessHoursChecker(lbsModel);
                                                    if (businessHoursChecker.isOpenNow()) {
                                                        DateRangeChecker dateRangeChecker = new DateRangeChecker(lbsModel);
                                                        if (dateRangeChecker.isWithinRange()) {
                                                            isTriggered = true;
                                                        } else {
                                                            isTriggered = false;
                                                        }
                                                    } else {
                                                        isTriggered = false;
                                                    }
                                                    if (isTriggered) {
                                                        triggerModels.add(lbsModel);
                                                    }
                                                }
                                                // Becomes true once any geofence in this event has
                                                // triggered.
                                                shouldSave = shouldSave || isTriggered;
                                            }
                                        }
                                    }
                                    if (shouldSave) {
                                        // Trigger times are stored for every triggered model, even
                                        // though only one of them gets a notice.
                                        lbsDao.updateTriggerTime(matchedModels);
                                    }
                                }
                                // With one model it is used as is; with several, the list is
                                // sorted and the first is taken. The size checks make the final
                                // else unreachable, and an entity made there would be skipped by
                                // the instanceof check.
                                if (triggerModels.size() > 0) {
                                    O2OLBSGeoModel model;
                                    if (triggerModels.size() == 1) {
                                        model = (O2OLBSGeoModel) triggerModels.get(0);
                                    } else if (triggerModels.size() > 1) {
                                        Collections.sort(triggerModels, new DistanceComparator2());
                                        model = (O2OLBSGeoModel) triggerModels.get(0);
                                    } else {
                                        model = new O2OLBSGeoModelEntity();
                                    }
                                    if (!(model instanceof O2OLBSGeoModelEntity)) {
                                        String lbsName = model.getLbsName();
                                        String locationName = model.getLocationName();
                                        // The event label is the LBS name. Custom dimension 1 is
                                        // the shop number "1042", 2 is the app package name, and 4
                                        // is the location name.
                                        AppHelper.sendEventWithParams("lbs_log", "receive_lbs", lbsName, new HitBuilders.EventBuilder().setCustomDimension(1, "1042").setCustomDimension(2, TorlaNixApp.getInstance().getPackageName()).setCustomDimension(4, locationName).build());
                                        this.notificationId = UiHelper.getMonthTimeSeed();
                                        ServiceNotification notification = new ServiceNotification(this);
                                        CharSequence mylocation = model.getGeoName();
                                        O2OLBSGeoModel geoModel = model;
                                        NotifyMessage msg = new NotifyMessage();
                                        // "location" routes to LocationList. "coupon" routes to
                                        // Coupon and puts the coupon id in CustomField1, so id 88
                                        // gives "88". Any other type, null included, routes to
                                        // ShopHome.
                                        if ("location".equals(geoModel.getType())) {
                                            msg.TargetType = PageType.LocationList.toString();
                                        } else if ("coupon".equals(geoModel.getType())) {
                                            msg.TargetType = PageType.Coupon.toString();
                                            msg.CustomField1 = String.valueOf(geoModel.getCouponId());
                                        } else {
                                            msg.TargetType = PageType.ShopHome.toString();
                                        }
                                        Bundle extras = new Bundle();
                                        // The LBS and location names travel as extras under the
                                        // lbsId and locationId keys, beside the routing message.
                                        extras.putString("com.torlanix.o2o.lbsId", model.getLbsName());
                                        extras.putString("com.torlanix.o2o.locationId", model.getLocationName());
                                        extras.putParcelable("com.torlanix.o2o.notify.message", msg);
                                        ExtraKeys launcher = new ExtraKeys();
                                        // The notice opens WelcomePageActivity and passes
                                        // MainActivity as the TARGET_CLASS extra.
                                        launcher.intent = new Intent(this, WelcomePageActivity.class);
                                        // A service has no task of its own, so NEW_TASK is
                                        // required to start an activity.
                                        launcher.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        launcher.intent.putExtra(ExtraKeys.TARGET_CLASS, MainActivity.class);
                                        launcher.intent.putExtras(extras);
                                        // The notice's id is the request code, so each notice
                                        // keeps its own target.
                                        PendingIntent pendingIntent = PendingIntent.getActivity(this, this.notificationId, launcher.intent,
                                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                        // The content text and the ticker both show the geo name,
                                        // and the title is the app name.
                                        notification.builder.setContentText(mylocation);
                                        notification.builder.setContentIntent(pendingIntent);
                                        CharSequence ticker = model.getGeoName();
                                        notification.builder.setTicker(ticker);
                                        notification.builder.setContentTitle(getString(R.string.app_name));
                                        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(this.notificationId, notification.builder.build());
                                    }
                                }
                                return;
                            }
                            return;
                        default:
                            break;
                    }
                }
                // Reached only for error events and unhandled transitions.
                UiHelper.noOp();
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable, so checked reflection exceptions such as
            // NoSuchFieldException or IllegalAccessException leave onHandleIntent unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original object is thrown. The
        // RuntimeException return type lets callers write throw sneakyThrow(...), and nothing is
        // ever returned.
        throw (T) thrown;
    }
}
