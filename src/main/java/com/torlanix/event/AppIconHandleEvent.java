/*
 * Event carrying one boolean, fixed at construction and read through isShow().
 */
package com.torlanix.event;

public class AppIconHandleEvent
{
	private boolean isShow;

	public boolean isShow()
	{
		return isShow;
	}

	public AppIconHandleEvent(boolean isShow)
	{
		this.isShow = isShow;
	}
}
