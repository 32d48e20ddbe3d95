/*
 * Groups the member's held coupons under one shop id and name for passing through a Parcel.
 * writeToParcel writes the id, the name and then the list, and each ECouponCouponDetail in the
 * list is written by its own writeToParcel. The constructor reads the same three back in that
 * order.
 */
package com.torlanix.data.model.ecoupon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The member's coupons of one shop.
 */
public final class ECouponCouponInfo implements Parcelable {

    public int ShopId;
    public String ShopName;
    public ArrayList<ECouponCouponDetail> ECouponList;

    public ECouponCouponInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private ECouponCouponInfo(Parcel in) {
        this.ShopId = in.readInt();
        this.ShopName = in.readString();
        // Uses ECouponCouponDetail.CREATOR for the elements; a list that was null when written
        // comes back null rather than empty.
        this.ECouponList = in.createTypedArrayList(ECouponCouponDetail.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ShopId);
        dest.writeString(this.ShopName);
        dest.writeTypedList(this.ECouponList);
    }

    public static final Creator<ECouponCouponInfo> CREATOR = new Creator<ECouponCouponInfo>() {
        @Override
        public ECouponCouponInfo createFromParcel(Parcel source) {
            return new ECouponCouponInfo(source);
        }

        @Override
        public ECouponCouponInfo[] newArray(int size) {
            return new ECouponCouponInfo[size];
        }
    };
}
