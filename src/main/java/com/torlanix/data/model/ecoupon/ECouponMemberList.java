/*
 * Holds the member's coupons grouped per shop, as a list of ECouponCouponInfo, so the whole set
 * moves through a Parcel as one object. Writing nests three levels: this list, each shop entry,
 * and then each coupon within it.
 */
package com.torlanix.data.model.ecoupon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Member coupon list (requests 3000, 3011).
 */
public final class ECouponMemberList implements Parcelable {

    public ArrayList<ECouponCouponInfo> ECouponList;

    public ECouponMemberList() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private ECouponMemberList(Parcel in) {
        // Rebuilds each shop entry with ECouponCouponInfo.CREATOR; a null list stays null.
        this.ECouponList = in.createTypedArrayList(ECouponCouponInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.ECouponList);
    }

    public static final Creator<ECouponMemberList> CREATOR = new Creator<ECouponMemberList>() {
        @Override
        public ECouponMemberList createFromParcel(Parcel source) {
            return new ECouponMemberList(source);
        }

        @Override
        public ECouponMemberList[] newArray(int size) {
            return new ECouponMemberList[size];
        }
    };
}
