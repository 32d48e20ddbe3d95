/*
 * Holds the "data" array of a post's attachments, filled by Gson and passed through a Parcel as a
 * typed list. Each element is an FBAttachment, which can itself hold another FBPhotos, so writing
 * and reading recurse down through nested attachments.
 */
package com.torlanix.data.model.fanpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The attachments of a Facebook post: {"data": [...]}.
 */
public final class FBPhotos implements Parcelable {

    @SerializedName("data")
    private List<FBAttachment> mData;

    public FBPhotos() {
    }

    public List<FBAttachment> getData() {
        return mData;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private FBPhotos(Parcel in) {
        // The list is rebuilt as an ArrayList, or as null if it was written as null.
        this.mData = in.createTypedArrayList(FBAttachment.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.mData);
    }

    public static final Creator<FBPhotos> CREATOR = new Creator<FBPhotos>() {
        @Override
        public FBPhotos createFromParcel(Parcel source) {
            return new FBPhotos(source);
        }

        @Override
        public FBPhotos[] newArray(int size) {
            return new FBPhotos[size];
        }
    };
}
