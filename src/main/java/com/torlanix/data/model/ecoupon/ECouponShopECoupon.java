/*
 * Groups the coupons one shop offers under its shop id and name for passing through a Parcel. The
 * id, the name and then the list of ECouponDetail are written in that order, and the constructor
 * must read them in the same order.
 */
package com.torlanix.data.model.ecoupon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The coupons one shop offers.
 */
public final class ECouponShopECoupon implements Parcelable {

    public int ShopId;
    public String ShopName;
    public ArrayList<ECouponDetail> ECouponList;

    public ECouponShopECoupon() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private ECouponShopECoupon(Parcel in) {
        this.ShopId = in.readInt();
        this.ShopName = in.readString();
        // Each element is rebuilt through ECouponDetail.CREATOR, which reads that element's
        // fourteen fields; a list written as null returns null.
        this.ECouponList = in.createTypedArrayList(ECouponDetail.CREATOR);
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

    public static final Creator<ECouponShopECoupon> CREATOR = new Creator<ECouponShopECoupon>() {
        @Override
        public ECouponShopECoupon createFromParcel(Parcel source) {
            return new ECouponShopECoupon(source);
        }

        @Override
        public ECouponShopECoupon[] newArray(int size) {
            return new ECouponShopECoupon[size];
        }
    };
}
