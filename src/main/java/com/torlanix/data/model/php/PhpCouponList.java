/*
 * Holds one list of coupon items and parcels it as a typed list. Each item is rebuilt through
 * PhpCouponItem.CREATOR.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * O2O coupon list (requests 1501-1503): {"feed": [...]}.
 */
public final class PhpCouponList implements Parcelable {

    public ArrayList<PhpCouponItem> feed;

    public PhpCouponList() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private PhpCouponList(Parcel in) {
        // The reader must name the element CREATOR because the typed list stores no class name. A
        // null feed stays null after the round trip.
        this.feed = in.createTypedArrayList(PhpCouponItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.feed);
    }

    public static final Creator<PhpCouponList> CREATOR = new Creator<PhpCouponList>() {
        @Override
        public PhpCouponList createFromParcel(Parcel source) {
            return new PhpCouponList(source);
        }

        @Override
        public PhpCouponList[] newArray(int size) {
            return new PhpCouponList[size];
        }
    };
}
