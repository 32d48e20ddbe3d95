/*
 * Holds the list of campaign wrappers and parcels it as a typed list. Each PhpLbsItem in turn
 * parcels one nested PhpLbsElement.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Geofence campaigns (request 1302).
 */
public final class PhpLbsList implements Parcelable {

    public ArrayList<PhpLbsItem> feed;

    public PhpLbsList() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private PhpLbsList(Parcel in) {
        // PhpLbsItem.CREATOR rebuilds each wrapper. A null feed reads back as null.
        this.feed = in.createTypedArrayList(PhpLbsItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.feed);
    }

    public static final Creator<PhpLbsList> CREATOR = new Creator<PhpLbsList>() {
        @Override
        public PhpLbsList createFromParcel(Parcel source) {
            return new PhpLbsList(source);
        }

        @Override
        public PhpLbsList[] newArray(int size) {
            return new PhpLbsList[size];
        }
    };
}
