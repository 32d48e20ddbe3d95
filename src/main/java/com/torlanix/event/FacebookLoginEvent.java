package com.torlanix.event;

/**
 * Facebook Login Event
 */
public class FacebookLoginEvent
{
	/**
	 * Has no fields; the event type alone is the signal.
	 */
	public FacebookLoginEvent()
	{
	}
}
