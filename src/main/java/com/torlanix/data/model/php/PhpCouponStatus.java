package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of taking or using an O2O coupon (requests 1504, 1505); an empty code means success.
 */
public final class PhpCouponStatus implements Parcelable {

    public String status;
    public String code;
    public String msg;

    public PhpCouponStatus() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private PhpCouponStatus(Parcel in) {
        this.status = in.readString();
        this.code = in.readString();
        this.msg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.code);
        dest.writeString(this.msg);
    }

    public static final Creator<PhpCouponStatus> CREATOR = new Creator<PhpCouponStatus>() {
        @Override
        public PhpCouponStatus createFromParcel(Parcel source) {
            return new PhpCouponStatus(source);
        }

        @Override
        public PhpCouponStatus[] newArray(int size) {
            return new PhpCouponStatus[size];
        }
    };
}
