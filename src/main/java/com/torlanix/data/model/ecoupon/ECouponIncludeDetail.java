/*
 * Pairs a return-code string with at most one ECouponDetail so that the lookup result can cross a
 * Parcel as one object. The detail goes through writeParcelable, which records its class name
 * before its fields, so the reading side needs a class loader that can resolve ECouponDetail.
 */
package com.torlanix.data.model.ecoupon;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One coupon's detail (request 3001); ReturnCode "API0009" means not found.
 */
public final class ECouponIncludeDetail implements Parcelable {

    public String ReturnCode;
    public ECouponDetail ECouponDetail_2;

    public ECouponIncludeDetail() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private ECouponIncludeDetail(Parcel in) {
        this.ReturnCode = in.readString();
        // A detail that was null when written comes back as null, not as an empty ECouponDetail.
        this.ECouponDetail_2 = in.readParcelable(ECouponDetail.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ReturnCode);
        dest.writeParcelable(this.ECouponDetail_2, flags);
    }

    public static final Creator<ECouponIncludeDetail> CREATOR = new Creator<ECouponIncludeDetail>() {
        @Override
        public ECouponIncludeDetail createFromParcel(Parcel source) {
            return new ECouponIncludeDetail(source);
        }

        @Override
        public ECouponIncludeDetail[] newArray(int size) {
            return new ECouponIncludeDetail[size];
        }
    };
}
