/*
 * Plain Parcelable holder for one SKU dimension: a title, a display name and a list of value
 * strings. These are flattened to a Parcel as two strings followed by a string list and rebuilt in
 * the same order.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One SKU dimension (e.g. colour) of a major option, with its value names.
 */
public final class SKUData implements Parcelable {

    public String Title;
    public String DisplayPropertyName;
    public ArrayList<String> PropertyList;

    public SKUData() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private SKUData(Parcel in) {
        this.Title = in.readString();
        this.DisplayPropertyName = in.readString();
        // createStringArrayList pairs with writeStringList and keeps each value at its position,
        // so an index into PropertyList stays valid after the round trip.
        this.PropertyList = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Title);
        dest.writeString(this.DisplayPropertyName);
        dest.writeStringList(this.PropertyList);
    }

    public static final Creator<SKUData> CREATOR = new Creator<SKUData>() {
        @Override
        public SKUData createFromParcel(Parcel source) {
            return new SKUData(source);
        }

        @Override
        public SKUData[] newArray(int size) {
            return new SKUData[size];
        }
    };
}
