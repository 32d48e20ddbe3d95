/*
 * Carries one held coupon across a Parcel as six flat fields: two ids, a type string, an integer
 * discount and two using-period strings. The private constructor and writeToParcel must list the
 * fields in the same sequence, with matching int and string calls. Swapping two ints, for example
 * Id and ECouponId, would still read without error but would silently exchange their values.
 */
package com.torlanix.data.model.ecoupon;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A coupon the member holds (member lists and the cart's coupon choices).
 */
public final class ECouponCouponDetail implements Parcelable {

    public int Id;
    public int ECouponId;
    public String ECouponTypeDef;
    public int DiscountPrice;
    /**
     * The period bounds are kept as raw strings; nothing here parses or checks them, and a null
     * survives the round trip as null.
     */
    public String UsingStartDateTime;
    public String UsingEndDateTime;

    public ECouponCouponDetail() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private ECouponCouponDetail(Parcel in) {
        this.Id = in.readInt();
        this.ECouponId = in.readInt();
        this.ECouponTypeDef = in.readString();
        this.DiscountPrice = in.readInt();
        this.UsingStartDateTime = in.readString();
        this.UsingEndDateTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeInt(this.ECouponId);
        dest.writeString(this.ECouponTypeDef);
        dest.writeInt(this.DiscountPrice);
        dest.writeString(this.UsingStartDateTime);
        dest.writeString(this.UsingEndDateTime);
    }

    public static final Creator<ECouponCouponDetail> CREATOR = new Creator<ECouponCouponDetail>() {
        @Override
        public ECouponCouponDetail createFromParcel(Parcel source) {
            return new ECouponCouponDetail(source);
        }

        @Override
        public ECouponCouponDetail[] newArray(int size) {
            return new ECouponCouponDetail[size];
        }
    };
}
