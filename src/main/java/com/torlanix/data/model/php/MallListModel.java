/*
 * Wraps a list of MallListFeed groups and parcels it as one typed list. Each group's count and
 * coupons go through MallListFeed.CREATOR, so the whole nested structure round-trips in one write
 * and one read.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Mall coupon list (request 1507).
 */
public final class MallListModel implements Parcelable {

    public ArrayList<MallListFeed> feeds;

    public MallListModel() {
    }

    public ArrayList<MallListFeed> getFeeds() {
        return feeds;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private MallListModel(Parcel in) {
        // writeTypedList stores no class names, so the reader must name MallListFeed.CREATOR
        // itself. A null feeds list reads back as null.
        this.feeds = in.createTypedArrayList(MallListFeed.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.feeds);
    }

    public static final Creator<MallListModel> CREATOR = new Creator<MallListModel>() {
        @Override
        public MallListModel createFromParcel(Parcel source) {
            return new MallListModel(source);
        }

        @Override
        public MallListModel[] newArray(int size) {
            return new MallListModel[size];
        }
    };
}
