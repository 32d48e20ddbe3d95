/*
 * Holds one page of sale page results with the total count, display mode text, promotions, a name
 * and a parent category id, and passes them through a Parcel. Ints, typed lists and strings are
 * interleaved, so the private constructor must read them in exactly the write order.
 */
package com.torlanix.data.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/**
 * Sale pages of a category or search (requests 300, 301, 401); listmode is "b", "s" or "l".
 */
public final class SalePageList implements Parcelable {

    /**
     * count is a separate field and is not derived here from the size of data.
     */
    public int count;
    public ArrayList<SalePageShort> data;
    public String listmode;
    public ArrayList<Promotion> promotionDetailList;
    public String name;
    public int parentCategoryId;

    public SalePageList() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private SalePageList(Parcel in) {
        this.count = in.readInt();
        // Each typed list needs its element type's CREATOR. Reading the Promotion items with
        // SalePageShort.CREATOR would misread the rest of the parcel.
        this.data = in.createTypedArrayList(SalePageShort.CREATOR);
        this.listmode = in.readString();
        this.promotionDetailList = in.createTypedArrayList(Promotion.CREATOR);
        this.name = in.readString();
        this.parentCategoryId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeTypedList(this.data);
        dest.writeString(this.listmode);
        dest.writeTypedList(this.promotionDetailList);
        dest.writeString(this.name);
        dest.writeInt(this.parentCategoryId);
    }

    public static final Creator<SalePageList> CREATOR = new Creator<SalePageList>() {
        @Override
        public SalePageList createFromParcel(Parcel source) {
            return new SalePageList(source);
        }

        @Override
        public SalePageList[] newArray(int size) {
            return new SalePageList[size];
        }
    };
}
