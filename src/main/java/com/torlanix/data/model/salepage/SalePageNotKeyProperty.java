/*
 * One specification row, made of a title and an array of content strings, parcelled as a string
 * and then a string array.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One specification row of a sale page.
 */
public final class SalePageNotKeyProperty implements Parcelable {

    public String Title;
    public String[] ContentList;

    public SalePageNotKeyProperty() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private SalePageNotKeyProperty(Parcel in) {
        this.Title = in.readString();
        // createStringArray pairs with writeStringArray, so length and order are kept: a row with
        // three entries reads back with three, in the same order.
        this.ContentList = in.createStringArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Title);
        dest.writeStringArray(this.ContentList);
    }

    public static final Creator<SalePageNotKeyProperty> CREATOR = new Creator<SalePageNotKeyProperty>() {
        @Override
        public SalePageNotKeyProperty createFromParcel(Parcel source) {
            return new SalePageNotKeyProperty(source);
        }

        @Override
        public SalePageNotKeyProperty[] newArray(int size) {
            return new SalePageNotKeyProperty[size];
        }
    };
}
