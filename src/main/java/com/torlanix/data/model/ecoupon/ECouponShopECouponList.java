/*
 * Carries a return-code string and a list of per-shop coupon groups through a Parcel as one
 * object. The string is written first and the typed list second. Each group in turn writes its own
 * coupons, so the whole response nests three levels deep.
 */
package com.torlanix.data.model.ecoupon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Shop coupon list (request 3003).
 */
public final class ECouponShopECouponList implements Parcelable {

    public String ReturnCode;
    public ArrayList<ECouponShopECoupon> ShopECouponList;

    public ECouponShopECouponList() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private ECouponShopECouponList(Parcel in) {
        this.ReturnCode = in.readString();
        // A null list round-trips as null, and an empty one as an empty ArrayList.
        this.ShopECouponList = in.createTypedArrayList(ECouponShopECoupon.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ReturnCode);
        dest.writeTypedList(this.ShopECouponList);
    }

    public static final Creator<ECouponShopECouponList> CREATOR = new Creator<ECouponShopECouponList>() {
        @Override
        public ECouponShopECouponList createFromParcel(Parcel source) {
            return new ECouponShopECouponList(source);
        }

        @Override
        public ECouponShopECouponList[] newArray(int size) {
            return new ECouponShopECouponList[size];
        }
    };
}
