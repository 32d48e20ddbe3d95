/*
 * Wraps the sale page detail in a single data field and makes it Parcelable by delegating to
 * SalePageData's own Parcelable code.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sale page detail response (request 500): {"data": {...}}.
 */
public final class SalePage implements Parcelable {

    public SalePageData data;

    public SalePage() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private SalePage(Parcel in) {
        // SalePageData's class loader is passed so readParcelable can locate its CREATOR; a null
        // data field comes back null.
        this.data = in.readParcelable(SalePageData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public static final Creator<SalePage> CREATOR = new Creator<SalePage>() {
        @Override
        public SalePage createFromParcel(Parcel source) {
            return new SalePage(source);
        }

        @Override
        public SalePage[] newArray(int size) {
            return new SalePage[size];
        }
    };
}
