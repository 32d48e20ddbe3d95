/*
 * Holds the top level of the category tree and passes it through a Parcel as one typed list, and
 * each MallCategory then writes its own children.
 */
package com.torlanix.data.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Mall categories (request 101).
 */
public final class MallCategoryList implements Parcelable {

    /**
     * It has no initial value, so it stays null until set or read from a Parcel, and a null list
     * round-trips as null.
     */
    public ArrayList<MallCategory> data;

    public MallCategoryList() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private MallCategoryList(Parcel in) {
        this.data = in.createTypedArrayList(MallCategory.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
    }

    public static final Creator<MallCategoryList> CREATOR = new Creator<MallCategoryList>() {
        @Override
        public MallCategoryList createFromParcel(Parcel source) {
            return new MallCategoryList(source);
        }

        @Override
        public MallCategoryList[] newArray(int size) {
            return new MallCategoryList[size];
        }
    };
}
