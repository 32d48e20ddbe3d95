/*
 * Wraps a list of TraceSalePage as a Parcelable, writing it with writeTypedList and rebuilding it
 * one element at a time through TraceSalePage.CREATOR.
 */
package com.torlanix.data.model.trace;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The member's favourite sale pages (request 802).
 */
public final class TraceSalePageList implements Parcelable {

    public ArrayList<TraceSalePage> data;

    public TraceSalePageList() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private TraceSalePageList(Parcel in) {
        // A null list written by writeTypedList reads back as null, and an empty list reads back
        // as an empty ArrayList, so null and empty stay distinct.
        this.data = in.createTypedArrayList(TraceSalePage.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
    }

    public static final Creator<TraceSalePageList> CREATOR = new Creator<TraceSalePageList>() {
        @Override
        public TraceSalePageList createFromParcel(Parcel source) {
            return new TraceSalePageList(source);
        }

        @Override
        public TraceSalePageList[] newArray(int size) {
            return new TraceSalePageList[size];
        }
    };
}
