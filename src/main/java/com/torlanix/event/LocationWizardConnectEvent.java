package com.torlanix.event;

/**
 * The store-assistant Bluetooth state: "bluetoothIsConnect" or "bluetoothIsDisconnect".
 */
public class LocationWizardConnectEvent
{
	private final String currentStatus;

	public LocationWizardConnectEvent(String currentStatus)
	{
		this.currentStatus = currentStatus;
	}

	public String getCurrentStatus()
	{
		return currentStatus;
	}
}
