package com.torlanix.event;

import android.location.Location;

/**
 * A new location fix from GeoLocationManager.
 */
public class LocationEvent
{
	private Location location;

	public Location getLocation()
	{
		return location;
	}

	public void setLocation(Location location)
	{
		this.location = location;
	}
}
