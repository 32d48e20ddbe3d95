/*
 * Orders O2OLBSGeoModel items by straight-line distance from the device location, nearest first.
 * compare parses each item's latitude and longitude strings into Location objects. It measures
 * both against the location captured when the comparator was built, using the platform's
 * distanceBetween. Equal distances compare as 0.
 */
package app.ui;

import android.location.Location;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;

import java.util.Comparator;

public final class DistanceComparator2 implements Comparator {

    /**
     * Read once when the comparator is constructed, so later location updates do not affect a
     * comparator that already exists.
     */
    private Location currentLocation =
            GeoLocationManager.getInstance(TorlaNixApp.getInstance()).getLocation();

    @Override
    public int compare(Object o1, Object o2) {
        O2OLBSGeoModel lhs = (O2OLBSGeoModel) o1;
        O2OLBSGeoModel rhs = (O2OLBSGeoModel) o2;

        // parseDouble throws on a null or non-numeric string, so every element must carry
        // parseable latitude and longitude strings.
        double latitude = Double.parseDouble(lhs.getLatitude());
        double longitude = Double.parseDouble(lhs.getLongitude());

        Location lhsLocation = new Location("gps");
        lhsLocation.setLatitude(latitude);
        lhsLocation.setLongitude(longitude);

        latitude = Double.parseDouble(rhs.getLatitude());
        longitude = Double.parseDouble(rhs.getLongitude());

        Location rhsLocation = new Location("gps");
        rhsLocation.setLatitude(latitude);
        rhsLocation.setLongitude(longitude);

        float[] lhsDistance = calculateDistance(lhsLocation, this.currentLocation);
        float[] rhsDistance = calculateDistance(rhsLocation, this.currentLocation);

        int result = 0;
        // Explicit comparisons keep the sign right for float distances; for example, 120 m against
        // 450 m gives -1, and 450 m against 120 m gives +1.
        if (lhsDistance[0] < rhsDistance[0]) {
            result = -1;
        } else if (lhsDistance[0] > rhsDistance[0]) {
            result = +1;
        }

        return result;
    }

    /**
     * distanceBetween writes the distance in meters into element 0 of the array; only that one
     * element is allocated and read.
     */
    private static float[] calculateDistance(Location location1, Location location2) {
        float[] distance = new float[1];
        double latitude1 = location1.getLatitude();
        double longitude1 = location1.getLongitude();
        double latitude2 = location2.getLatitude();
        double longitude2 = location2.getLongitude();
        Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, distance);
        return distance;
    }
}
