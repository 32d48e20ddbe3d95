package com.torlanix.event;

/**
 * The result that ECouponActivity hands back to the e-coupon list as a sticky event. It travels
 * as JSON in an intent extra, so it has plain fields only.
 */
public class ECouponActivityResultStickyEvent
{
	private int requestCode;
	private int resultCode;

	public ECouponActivityResultStickyEvent(int requestCode, int resultCode)
	{
		this.requestCode = requestCode;
		this.resultCode = resultCode;
	}

	public int getRequestCode()
	{
		return requestCode;
	}

	public int getResultCode()
	{
		return resultCode;
	}
}
