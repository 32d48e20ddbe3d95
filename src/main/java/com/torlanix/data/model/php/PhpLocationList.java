/*
 * Holds the store list plus a sort flag. The list is parceled first and the boolean second, as an
 * int.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Store list (request 1301); store_sort asks the app to sort by distance.
 */
public final class PhpLocationList implements Parcelable {

    public ArrayList<PhpLocationItem> feed;
    public boolean store_sort;

    public PhpLocationList() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private PhpLocationList(Parcel in) {
        // Each store rebuilds through PhpLocationItem.CREATOR, including its inherited fields.
        this.feed = in.createTypedArrayList(PhpLocationItem.CREATOR);
        // true is written as 1 and false as 0. Any value other than 1 reads back as false.
        this.store_sort = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.feed);
        dest.writeInt(this.store_sort ? 1 : 0);
    }

    public static final Creator<PhpLocationList> CREATOR = new Creator<PhpLocationList>() {
        @Override
        public PhpLocationList createFromParcel(Parcel source) {
            return new PhpLocationList(source);
        }

        @Override
        public PhpLocationList[] newArray(int size) {
            return new PhpLocationList[size];
        }
    };
}
