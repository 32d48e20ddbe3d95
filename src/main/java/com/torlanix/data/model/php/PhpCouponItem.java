/*
 * Pairs a coupon with its shop and parcels them by nesting. It adds nothing of its own to the
 * stream: it appends the coupon's fields, then the shop's, and reads them back in that order
 * through each type's CREATOR.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

public final class PhpCouponItem extends AbstractBaseModel implements Parcelable {

    public PhpCouponItem() {
    }

    /**
     * 商店經營者綁定在這張優惠券上的活動資訊
     */
    public PhpCouponShopElement shop;

    /**
     * 此優惠券為使用者是否有領取過的狀態,
     */
    public PhpCouponElement coupon;

    public PhpCouponShopElement getShop() {
        return shop;
    }

    public PhpCouponElement getCoupon() {
        return coupon;
    }

    /**
     * Coupon is read first, then shop, mirroring writeToParcel. Swapping the two would misread
     * every field.
     */
    private PhpCouponItem(Parcel source) {
        this.coupon = PhpCouponElement.CREATOR.createFromParcel(source);
        this.shop = PhpCouponShopElement.CREATOR.createFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both coupon and shop must be non-null here, because their writeToParcel is called on
        // them directly.
        this.coupon.writeToParcel(dest, flags);
        this.shop.writeToParcel(dest, flags);

    }

    public static final Creator<PhpCouponItem> CREATOR
            = new Creator<PhpCouponItem>() {
        public PhpCouponItem createFromParcel(Parcel in) {
            return new PhpCouponItem(in);
        }

        public PhpCouponItem[] newArray(int size) {
            return new PhpCouponItem[size];
        }
    };

}
