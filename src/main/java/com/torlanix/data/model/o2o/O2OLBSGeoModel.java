/*
 * Holds one stored geofence. It combines campaign-wide settings (id, name, type, coupon, message,
 * radius, delay, date and time range, weekday flags) with one location's id, name and coordinates.
 * Builder is the only way these fields get set in code; the DAO otherwise recreates models from
 * stored JSON through Gson. After building, triggerTime is the only value that can change.
 */
package com.torlanix.data.model.o2o;

import com.torlanix.data.model.php.PhpLbsElement;
import com.torlanix.data.model.php.PhpLbsItem;
import com.torlanix.data.model.php.PhpLocationElement;

/**
 * One geofence: a store location of a geofence campaign, stored between runs so that
 * LbsUpdateService can check delay, business hours and date range when the fence is entered.
 */
public class O2OLBSGeoModel {

    private int lbsId;
    private String lbsName;
    private String type;
    private int couponId;
    private String geoName;
    private int locationId;
    private String locationName;
    /**
     * Latitude and longitude stay strings exactly as the location element gives them; nothing here
     * parses or checks them.
     */
    private String latitude;
    private String longitude;
    private float radius;
    private int transitionType;
    private long expirationDuration;
    private int delay;
    /**
     * A boxed Long: Gson leaves it null when stored JSON lacks the key, and serialization omits a
     * null value. Callers must therefore allow for null as well as 0.
     */
    private Long triggerTime;
    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;
    /**
     * One int per weekday, mon through sun, copied unchanged from the campaign.
     */
    private int mon;
    private int tue;
    private int wed;
    private int thu;
    private int fri;
    private int sat;
    private int sun;

    public O2OLBSGeoModel() {
    }

    /**
     * Builds the geofence of one location of a campaign. The fence fires on entering
     * (transition type 1) and never expires (-1); it has not been triggered yet (time 0).
     */
    public static O2OLBSGeoModel Builder(PhpLocationElement element, PhpLbsItem item) {
        // item.lbs must not be null, or reading lbs.id throws NullPointerException. Only the
        // location id, name and coordinates come from element. Every location of one campaign
        // therefore shares the same message, radius, delay, dates, times and weekdays.
        PhpLbsElement lbs = item.lbs;
        O2OLBSGeoModel model = new O2OLBSGeoModel();
        model.lbsId = lbs.id;
        model.lbsName = lbs.name;
        model.type = lbs.type;
        model.couponId = lbs.coupon_id;
        model.geoName = lbs.message;
        model.locationId = element.id;
        model.locationName = element.name;
        model.latitude = element.latitude;
        model.longitude = element.longitude;
        model.radius = lbs.radius;
        model.transitionType = 1;
        model.expirationDuration = -1L;
        model.delay = lbs.delay;
        model.triggerTime = 0L;
        model.startDate = lbs.start_date;
        model.endDate = lbs.end_date;
        model.startTime = lbs.start_time;
        model.endTime = lbs.end_time;
        model.mon = lbs.mon;
        model.tue = lbs.tue;
        model.wed = lbs.wed;
        model.thu = lbs.thu;
        model.fri = lbs.fri;
        model.sat = lbs.sat;
        model.sun = lbs.sun;
        return model;
    }

    public int getLbsId() {
        return lbsId;
    }

    public String getLbsName() {
        return lbsName;
    }

    public String getType() {
        return type;
    }

    public int getCouponId() {
        return couponId;
    }

    public String getGeoName() {
        return geoName;
    }

    public int getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public int getTransitionType() {
        return transitionType;
    }

    public long getExpirationDuration() {
        return expirationDuration;
    }

    /**
     * Days that must pass after a notification before this campaign notifies again.
     */
    public int getDelay() {
        return delay;
    }

    /**
     * Milliseconds of the last notification.
     */
    public Long getTriggerTime() {
        return triggerTime;
    }

    /**
     * The one mutable field. A change is stored only when the model is written back through the
     * DAO, which saves the whole model as JSON.
     */
    public void setTriggerTime(Long triggerTime) {
        this.triggerTime = triggerTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getMon() {
        return mon;
    }

    public int getTue() {
        return tue;
    }

    public int getWed() {
        return wed;
    }

    public int getThu() {
        return thu;
    }

    public int getFri() {
        return fri;
    }

    public int getSat() {
        return sat;
    }

    public int getSun() {
        return sun;
    }
}
