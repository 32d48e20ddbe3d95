/*
 * Holds the list of promotion summaries and parcels it as one typed list. Each entry rebuilds
 * through PromotionShort.CREATOR.
 */
package com.torlanix.data.model.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * All promotions (request 1001).
 */
public final class PromotionAllList implements Parcelable {

    public ArrayList<PromotionShort> PromotionList;

    public PromotionAllList() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private PromotionAllList(Parcel in) {
        // The typed list stores no class names, so the reader supplies PromotionShort.CREATOR. A
        // null list reads back as null.
        this.PromotionList = in.createTypedArrayList(PromotionShort.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.PromotionList);
    }

    public static final Creator<PromotionAllList> CREATOR = new Creator<PromotionAllList>() {
        @Override
        public PromotionAllList createFromParcel(Parcel source) {
            return new PromotionAllList(source);
        }

        @Override
        public PromotionAllList[] newArray(int size) {
            return new PromotionAllList[size];
        }
    };
}
