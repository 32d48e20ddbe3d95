/*
 * Holds a count and a list of lists of SalePageShort; writeToParcel and the constructor spell out
 * the nesting by hand, an outer size followed by one typed list per entry.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Recommended sale pages (request 509): nested lists that callers flatten.
 */
public final class SalePageHotList implements Parcelable {

    public int count;
    public ArrayList<ArrayList<SalePageShort>> data;

    public SalePageHotList() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private SalePageHotList(Parcel in) {
        this.count = in.readInt();
        int dataSize = in.readInt();
        // A -1 from writeToParcel marks a null outer list and leaves data null, while 0 gives an
        // empty list. With two inner lists the Parcel holds the count, then 2, then each list in
        // turn.
        if (dataSize >= 0) {
            this.data = new ArrayList<>();
            for (int i = 0; i < dataSize; i++) {
                this.data.add(in.createTypedArrayList(SalePageShort.CREATOR));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        // Written in place of the size so the reader can tell a null outer list from an empty one.
        if (this.data == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.data.size());
            for (ArrayList<SalePageShort> inner : this.data) {
                dest.writeTypedList(inner);
            }
        }
    }

    public static final Creator<SalePageHotList> CREATOR = new Creator<SalePageHotList>() {
        @Override
        public SalePageHotList createFromParcel(Parcel source) {
            return new SalePageHotList(source);
        }

        @Override
        public SalePageHotList[] newArray(int size) {
            return new SalePageHotList[size];
        }
    };
}
