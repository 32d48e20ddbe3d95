/*
 * Has no fields; its Parcel code writes and reads nothing and is there only so the class meets the
 * Parcelable contract.
 */
package com.torlanix.data.model.shopapp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Shop app status (request 1100); no caller reads a field.
 */
public final class ShopStatus implements Parcelable {

    public ShopStatus() {
    }

    /**
     * Empty to match the empty writeToParcel below.
     */
    private ShopStatus(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ShopStatus> CREATOR = new Creator<ShopStatus>() {
        @Override
        public ShopStatus createFromParcel(Parcel source) {
            return new ShopStatus(source);
        }

        @Override
        public ShopStatus[] newArray(int size) {
            return new ShopStatus[size];
        }
    };
}
