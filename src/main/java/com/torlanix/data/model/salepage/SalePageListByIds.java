/*
 * Carries a list of SalePageShort through a Parcel with the typed-list calls, which use
 * SalePageShort.CREATOR to rebuild each entry.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Sale pages by id (request 302).
 */
public final class SalePageListByIds implements Parcelable {

    public ArrayList<SalePageShort> SalepageList;

    public SalePageListByIds() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private SalePageListByIds(Parcel in) {
        // The CREATOR must belong to the same class that writeTypedList wrote, because no class
        // name is stored for each entry.
        this.SalepageList = in.createTypedArrayList(SalePageShort.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.SalepageList);
    }

    public static final Creator<SalePageListByIds> CREATOR = new Creator<SalePageListByIds>() {
        @Override
        public SalePageListByIds createFromParcel(Parcel source) {
            return new SalePageListByIds(source);
        }

        @Override
        public SalePageListByIds[] newArray(int size) {
            return new SalePageListByIds[size];
        }
    };
}
