/*
 * Holds a hot list and a newest list of PromoteApp and parcels them in that order. Each list is
 * written element by element and rebuilt with PromoteApp.CREATOR.
 */
package com.torlanix.data.model.mallapp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Promoted apps (request 1000).
 */
public final class PromoteAppHomeList implements Parcelable {

    public ArrayList<PromoteApp> APPHotList;
    public ArrayList<PromoteApp> APPNewestList;

    public PromoteAppHomeList() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private PromoteAppHomeList(Parcel in) {
        // The hot list must be read first because writeToParcel writes it first. A null list on
        // either side is written as a marker and read back as null, not as an empty list.
        this.APPHotList = in.createTypedArrayList(PromoteApp.CREATOR);
        this.APPNewestList = in.createTypedArrayList(PromoteApp.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.APPHotList);
        dest.writeTypedList(this.APPNewestList);
    }

    public static final Creator<PromoteAppHomeList> CREATOR = new Creator<PromoteAppHomeList>() {
        @Override
        public PromoteAppHomeList createFromParcel(Parcel source) {
            return new PromoteAppHomeList(source);
        }

        @Override
        public PromoteAppHomeList[] newArray(int size) {
            return new PromoteAppHomeList[size];
        }
    };
}
