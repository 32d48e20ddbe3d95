/*
 * Wraps the top-level categories in one Parcelable so a whole category tree can be passed as a
 * single object. writeToParcel hands the list to Parcel.writeTypedList, which writes each
 * ShopCategory and, through it, every nested child.
 */
package com.torlanix.data.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Shop categories (request 100).
 */
public final class ShopCategoryList implements Parcelable {

    public ArrayList<ShopCategory> List;

    public ShopCategoryList() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private ShopCategoryList(Parcel in) {
        // createTypedArrayList rebuilds each element with ShopCategory.CREATOR; a list written as
        // null returns null here, not an empty list.
        this.List = in.createTypedArrayList(ShopCategory.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.List);
    }

    public static final Creator<ShopCategoryList> CREATOR = new Creator<ShopCategoryList>() {
        @Override
        public ShopCategoryList createFromParcel(Parcel source) {
            return new ShopCategoryList(source);
        }

        @Override
        public ShopCategoryList[] newArray(int size) {
            return new ShopCategoryList[size];
        }
    };
}
