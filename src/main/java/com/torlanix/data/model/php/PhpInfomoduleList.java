/*
 * Holds one list of content items and parcels it as a typed list. Each item and its nested shop
 * and sale pages rebuild through PhpInfomoduleItem.CREATOR.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Info module list or detail (requests 1601, 1602): {"feed": [...]}.
 */
public final class PhpInfomoduleList implements Parcelable {

    public ArrayList<PhpInfomoduleItem> feed;

    public PhpInfomoduleList() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private PhpInfomoduleList(Parcel in) {
        // A null feed is written as length -1 and reads back as null.
        this.feed = in.createTypedArrayList(PhpInfomoduleItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.feed);
    }

    public static final Creator<PhpInfomoduleList> CREATOR = new Creator<PhpInfomoduleList>() {
        @Override
        public PhpInfomoduleList createFromParcel(Parcel source) {
            return new PhpInfomoduleList(source);
        }

        @Override
        public PhpInfomoduleList[] newArray(int size) {
            return new PhpInfomoduleList[size];
        }
    };
}
