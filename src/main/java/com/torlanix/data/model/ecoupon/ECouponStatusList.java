/*
 * Wraps a list of per-coupon status entries so they can pass through a Parcel as one object. Each
 * entry writes its id, its flag as 1 or 0, and its code.
 */
package com.torlanix.data.model.ecoupon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Member coupon status list (request 3008); callers read element 0.
 */
public final class ECouponStatusList implements Parcelable {

    public ArrayList<ECouponMemberECouponStatusList> MemberECouponStatusList;

    public ECouponStatusList() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private ECouponStatusList(Parcel in) {
        // Returns null if the list was null when written, so reading element 0 needs a non-null,
        // non-empty list; on an empty list that read throws IndexOutOfBoundsException.
        this.MemberECouponStatusList = in.createTypedArrayList(ECouponMemberECouponStatusList.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.MemberECouponStatusList);
    }

    public static final Creator<ECouponStatusList> CREATOR = new Creator<ECouponStatusList>() {
        @Override
        public ECouponStatusList createFromParcel(Parcel source) {
            return new ECouponStatusList(source);
        }

        @Override
        public ECouponStatusList[] newArray(int size) {
            return new ECouponStatusList[size];
        }
    };
}
