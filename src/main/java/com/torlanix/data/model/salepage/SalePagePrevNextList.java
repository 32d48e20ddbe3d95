/*
 * Declares no fields, so its Parcelable code writes and reads nothing; it still supplies a
 * CREATOR, as a Parcelable type must in order to be rebuilt.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Previous and next sale pages (requests 506, 507); no caller reads a field.
 */
public final class SalePagePrevNextList implements Parcelable {

    public SalePagePrevNextList() {
    }

    /**
     * Reads nothing, matching the empty writeToParcel; any field added must get a write and a read
     * at the same position.
     */
    private SalePagePrevNextList(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<SalePagePrevNextList> CREATOR = new Creator<SalePagePrevNextList>() {
        @Override
        public SalePagePrevNextList createFromParcel(Parcel source) {
            return new SalePagePrevNextList(source);
        }

        @Override
        public SalePagePrevNextList[] newArray(int size) {
            return new SalePagePrevNextList[size];
        }
    };
}
