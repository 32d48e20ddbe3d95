package com.torlanix.data.model.fanpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One attachment of a Facebook post; "subattachments" holds the photos of an album post.
 */
public final class FBAttachment implements Parcelable {

    @SerializedName("subattachments")
    private FBPhotos mSubAttachment;

    public FBAttachment() {
    }

    public FBPhotos getSubAttachment() {
        return mSubAttachment;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private FBAttachment(Parcel in) {
        this.mSubAttachment = in.readParcelable(FBPhotos.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mSubAttachment, flags);
    }

    public static final Creator<FBAttachment> CREATOR = new Creator<FBAttachment>() {
        @Override
        public FBAttachment createFromParcel(Parcel source) {
            return new FBAttachment(source);
        }

        @Override
        public FBAttachment[] newArray(int size) {
            return new FBAttachment[size];
        }
    };
}
