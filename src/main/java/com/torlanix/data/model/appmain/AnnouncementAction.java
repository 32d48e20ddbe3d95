package com.torlanix.data.model.appmain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One announcement; Frequency "once" shows it only once.
 */
public final class AnnouncementAction implements Parcelable {

    @SerializedName("AnnouncementId")
    private int mAnnouncementId;

    @SerializedName("Frequency")
    private String mFrequency;

    public AnnouncementAction() {
    }

    public int getAnnouncementId() {
        return mAnnouncementId;
    }

    public String getFrequency() {
        return mFrequency;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private AnnouncementAction(Parcel in) {
        this.mAnnouncementId = in.readInt();
        this.mFrequency = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mAnnouncementId);
        dest.writeString(this.mFrequency);
    }

    public static final Creator<AnnouncementAction> CREATOR = new Creator<AnnouncementAction>() {
        @Override
        public AnnouncementAction createFromParcel(Parcel source) {
            return new AnnouncementAction(source);
        }

        @Override
        public AnnouncementAction[] newArray(int size) {
            return new AnnouncementAction[size];
        }
    };
}
