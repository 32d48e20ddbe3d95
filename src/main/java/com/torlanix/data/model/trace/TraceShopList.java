/*
 * Wraps a list of TraceShop as a Parcelable, so the whole list can be put into an Intent or a
 * Bundle. Each TraceShop is written and read by its own writeToParcel and CREATOR.
 */
package com.torlanix.data.model.trace;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The member's favourite shops (request 806).
 */
public final class TraceShopList implements Parcelable {

    public ArrayList<TraceShop> data;

    public TraceShopList() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private TraceShopList(Parcel in) {
        // createTypedArrayList reads the length that writeTypedList wrote, then one TraceShop per
        // entry; a null list reads back as null.
        this.data = in.createTypedArrayList(TraceShop.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
    }

    public static final Creator<TraceShopList> CREATOR = new Creator<TraceShopList>() {
        @Override
        public TraceShopList createFromParcel(Parcel source) {
            return new TraceShopList(source);
        }

        @Override
        public TraceShopList[] newArray(int size) {
            return new TraceShopList[size];
        }
    };
}
