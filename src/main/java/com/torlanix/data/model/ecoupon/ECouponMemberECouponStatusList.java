/*
 * Carries one coupon's held-status entry through a Parcel: an id, a flag and a code string. The
 * flag is not written as a boolean but as an int.
 */
package com.torlanix.data.model.ecoupon;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Whether the member already holds a coupon, and its code for code-type coupons.
 */
public final class ECouponMemberECouponStatusList implements Parcelable {

    public int ECouponId;
    public boolean HasNormalCoupon;
    /**
     * readString gives back null if the code was null when written, so a round trip keeps a
     * missing code missing.
     */
    public String CouponCode;

    public ECouponMemberECouponStatusList() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private ECouponMemberECouponStatusList(Parcel in) {
        this.ECouponId = in.readInt();
        // Only 1 reads as true. writeToParcel writes 1 or 0, so true is written as 1 and read back
        // as true, while any other int would read as false.
        this.HasNormalCoupon = in.readInt() == 1;
        this.CouponCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ECouponId);
        dest.writeInt(this.HasNormalCoupon ? 1 : 0);
        dest.writeString(this.CouponCode);
    }

    public static final Creator<ECouponMemberECouponStatusList> CREATOR = new Creator<ECouponMemberECouponStatusList>() {
        @Override
        public ECouponMemberECouponStatusList createFromParcel(Parcel source) {
            return new ECouponMemberECouponStatusList(source);
        }

        @Override
        public ECouponMemberECouponStatusList[] newArray(int size) {
            return new ECouponMemberECouponStatusList[size];
        }
    };
}
