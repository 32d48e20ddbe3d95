package com.torlanix.event;

/**
 * Posted (sticky) when GCM registration fails with an I/O error; it carries no data.
 */
public class GCMFailEvent
{
	public GCMFailEvent()
	{
	}
}
