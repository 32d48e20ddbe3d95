/*
 * Maps five JSON keys onto private fields through SerializedName and exposes them only through
 * getters, so values come from Gson or from a Parcel. writeToParcel writes the id as an int and
 * then four strings in declaration order, and the private constructor reads them back in that same
 * order.
 */
package com.torlanix.data.model.appmain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One announcement; Frequency "once" shows it only once. MainActivity shows Title and Content in a
 * dialog, with a button to Url when there is one.
 */
public final class AnnouncementAction implements Parcelable {

    /**
     * Because the field is a primitive int, an announcement without this key reads as 0.
     */
    @SerializedName("AnnouncementId")
    private int mAnnouncementId;

    @SerializedName("Frequency")
    private String mFrequency;

    @SerializedName("Title")
    private String mTitle;

    @SerializedName("Content")
    private String mContent;

    /**
     * Null when the key is missing, and getUrl returns it unchanged.
     */
    @SerializedName("Url")
    private String mUrl;

    public AnnouncementAction() {
    }

    public int getAnnouncementId() {
        return mAnnouncementId;
    }

    public String getFrequency() {
        return mFrequency;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private AnnouncementAction(Parcel in) {
        // Reading the strings in any other order would silently swap Frequency, Title, Content and
        // Url, since all four are strings.
        this.mAnnouncementId = in.readInt();
        this.mFrequency = in.readString();
        this.mTitle = in.readString();
        this.mContent = in.readString();
        this.mUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mAnnouncementId);
        dest.writeString(this.mFrequency);
        dest.writeString(this.mTitle);
        dest.writeString(this.mContent);
        dest.writeString(this.mUrl);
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
