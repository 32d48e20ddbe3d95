/*
 * Holds the ranking entries as one list and parcels it as a typed list. Each entry rebuilds
 * through SaleRankingData.CREATOR.
 */
package com.torlanix.data.model.ranking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Hot-sale ranking (request 5000).
 */
public final class SaleRanking implements Parcelable {

    public ArrayList<SaleRankingData> data;

    public SaleRanking() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private SaleRanking(Parcel in) {
        // A null data list is written as length -1 and reads back as null.
        this.data = in.createTypedArrayList(SaleRankingData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
    }

    public static final Creator<SaleRanking> CREATOR = new Creator<SaleRanking>() {
        @Override
        public SaleRanking createFromParcel(Parcel source) {
            return new SaleRanking(source);
        }

        @Override
        public SaleRanking[] newArray(int size) {
            return new SaleRanking[size];
        }
    };
}
