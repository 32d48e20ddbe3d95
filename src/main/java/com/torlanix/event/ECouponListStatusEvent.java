package com.torlanix.event;

/**
 * A state change of the e-coupon list: the user logged in, or more (member status) data is wanted.
 */
public class ECouponListStatusEvent
{
	public enum Status
	{
		Login, More
	}

	public final Status currentStatus;

	public ECouponListStatusEvent(Status currentStatus)
	{
		this.currentStatus = currentStatus;
	}
}
