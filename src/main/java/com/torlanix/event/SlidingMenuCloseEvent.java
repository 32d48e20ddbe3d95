package com.torlanix.event;

/**
 * Posted when the main drawer (the sliding menu) has fully closed; it carries no data.
 */
public class SlidingMenuCloseEvent
{
	public SlidingMenuCloseEvent()
	{
	}
}
