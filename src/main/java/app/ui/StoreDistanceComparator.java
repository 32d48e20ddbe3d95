/*
 * Comparator that orders RefereeLocationListInfo records by straight-line distance from an origin,
 * nearest first. The origin comes from the constructor or from a fixed default coordinate. Each
 * comparison parses both records' latitude and longitude strings, builds Location objects and
 * measures each against the origin with Location.distanceBetween.
 */
package app.ui;

import android.location.Location;

import com.torlanix.data.model.referee.RefereeLocationListInfo;

import java.util.Comparator;

public final class StoreDistanceComparator implements Comparator {

	static final class Coordinate {
		double latitude;
		double longitude;
	}

	/**
	 * Origin used by the no-argument constructor.
	 */
	private static final Coordinate DEFAULT_LOCATION = new Coordinate();
	static {
		DEFAULT_LOCATION.latitude = 25.038141;
		DEFAULT_LOCATION.longitude = 121.550246;
	}

	private Coordinate origin;

	public StoreDistanceComparator() {
		setOrigin(DEFAULT_LOCATION.latitude, DEFAULT_LOCATION.longitude);
	}

	public StoreDistanceComparator(double latitude, double longitude) {
		setOrigin(latitude, longitude);
	}

	private void setOrigin(double latitude, double longitude) {
		if(origin == null) {
			origin = new Coordinate();
		}
		origin.latitude = latitude;
		origin.longitude = longitude;
	}

	/**
	 * distanceBetween writes the distance in meters to index 0 and bearings to later slots;
	 * compare reads only index 0.
	 */
	private float[] computeDistance(Location location) {
		final Double latitude = location.getLatitude();
		final Double longitude = location.getLongitude();
		final Double originalLatitude = origin.latitude;
		final Double originalLongitude = origin.longitude;
		float[] distance = new float[3];
		Location.distanceBetween(latitude, longitude, originalLatitude,
				originalLongitude, distance);
		return distance;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		// Elements must be RefereeLocationListInfo with numeric coordinate strings; other types
		// throw ClassCastException, bad text NumberFormatException, and null strings
		// NullPointerException.
		final RefereeLocationListInfo lhsLocation = (RefereeLocationListInfo)lhs;
		final RefereeLocationListInfo rhsLocation = (RefereeLocationListInfo)rhs;
		final double latitude1 = Double.parseDouble(lhsLocation.Latitude);
		final double longitude1 = Double.parseDouble(lhsLocation.Longitude);
		Location location1 = new Location("gps");
		location1.setLatitude(latitude1);
		location1.setLongitude(longitude1);
		final double latitude2 = Double.parseDouble(rhsLocation.Latitude);
		final double longitude2 = Double.parseDouble(rhsLocation.Longitude);
		Location location2 = new Location("gps");
		location2.setLatitude(latitude2);
		location2.setLongitude(longitude2);
		float[] distance1 = computeDistance(location1);
		float[] distance2 = computeDistance(location2);
		if (distance1[0] < distance2[0])
			return -1;
		else if (distance1[0] > distance2[0])
			return 1;
		else
			return 0;
	}
}
