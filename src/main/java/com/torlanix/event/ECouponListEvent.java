/*
 * Mutable event carrying a coupon detail and a banner type. Both stay null until their setters are
 * called, so receivers must handle null.
 */
package com.torlanix.event;

import com.torlanix.data.model.ecoupon.ECouponDetail;

public class ECouponListEvent
{
	private ECouponDetail mDetail;

	public ECouponDetail getDetail()
	{
		return mDetail;
	}

	public void setDetail(ECouponDetail mDetail)
	{
		this.mDetail = mDetail;
	}
	public enum BannerType{
		/**
		 * The three banner kinds a receiver can switch on.
		 */
		DontHaveDrawOut,Code,FirstDownload
	}
	private BannerType bannerType;

	public BannerType getBannerType() {
		return bannerType;
	}

	public void setBannerType(BannerType bannerType) {
		this.bannerType = bannerType;
	}
}
