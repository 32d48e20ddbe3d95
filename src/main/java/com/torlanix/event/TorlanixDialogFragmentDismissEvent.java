package com.torlanix.event;

/**
 * Posted when one of the app's dialog fragments is dismissed; carries no data.
 */
public class TorlanixDialogFragmentDismissEvent
{
	public TorlanixDialogFragmentDismissEvent()
	{
	}
}
