/*
 * Stands as an empty Parcelable. It has no fields, so writeToParcel writes nothing and the parcel
 * constructor reads nothing, and a round trip only yields a new empty instance.
 */
package com.torlanix.data.model.fanpage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The attachments of a single-photo Facebook post; no caller reads a field.
 */
public final class FBSubPhoto implements Parcelable {

    public FBSubPhoto() {
    }

    /**
     * Consumes no bytes, matching the empty writeToParcel, so whatever follows in the parcel stays
     * aligned.
     */
    private FBSubPhoto(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<FBSubPhoto> CREATOR = new Creator<FBSubPhoto>() {
        @Override
        public FBSubPhoto createFromParcel(Parcel source) {
            return new FBSubPhoto(source);
        }

        @Override
        public FBSubPhoto[] newArray(int size) {
            return new FBSubPhoto[size];
        }
    };
}
