package com.torlanix.event;

/**
 * Posted when the member's e-coupon list has loaded, with the number of coupons for the
 * "my e-coupons" tab title.
 */
public class ECouponLoginEvent
{
	private String mEcouponNumber;

	public String getEcouponNumber()
	{
		return mEcouponNumber;
	}

	public void setEcouponNumber(String ecouponNumber)
	{
		this.mEcouponNumber = ecouponNumber;
	}
}
