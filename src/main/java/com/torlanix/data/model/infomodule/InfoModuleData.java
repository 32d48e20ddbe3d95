/*
 * Models one recommended info module as Gson reads it: the @SerializedName keys map the
 * capitalised JSON names onto private m-prefixed fields. The object is passed between components
 * through a Parcel, and the getters return the stored values unchanged. Six strings and one int
 * are parceled in a fixed sequence with the int in sixth place, so the constructor's readInt must
 * sit between the fifth and the sixth readString.
 */
package com.torlanix.data.model.infomodule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One recommended info module.
 */
public final class InfoModuleData implements Parcelable {

    @SerializedName("Title")
    private String mTitle;

    @SerializedName("Subtitle")
    private String mSubtitle;

    /**
     * Kept as received; this class does not check it against any set of types.
     */
    @SerializedName("Type")
    private String mType;

    @SerializedName("CoverImageUrl")
    private String mCoverImageUrl;

    @SerializedName("FirmUrl")
    private String mFirmUrl;

    /**
     * This is an int, unlike the other fields. If the JSON lacks "PubContentId", Gson leaves it at
     * 0, which cannot be told apart from a real 0.
     */
    @SerializedName("PubContentId")
    private int mPubContentId;

    /**
     * The published date stays as the raw JSON string; nothing here parses it.
     */
    @SerializedName("PublishedDate")
    private String mPublishedDate;

    public InfoModuleData() {
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public String getType() {
        return mType;
    }

    public String getCoverImageUrl() {
        return mCoverImageUrl;
    }

    public String getFirmUrl() {
        return mFirmUrl;
    }

    public int getPubContentId() {
        return mPubContentId;
    }

    public String getPublishedDate() {
        return mPublishedDate;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private InfoModuleData(Parcel in) {
        this.mTitle = in.readString();
        this.mSubtitle = in.readString();
        this.mType = in.readString();
        this.mCoverImageUrl = in.readString();
        this.mFirmUrl = in.readString();
        this.mPubContentId = in.readInt();
        this.mPublishedDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTitle);
        dest.writeString(this.mSubtitle);
        dest.writeString(this.mType);
        dest.writeString(this.mCoverImageUrl);
        dest.writeString(this.mFirmUrl);
        dest.writeInt(this.mPubContentId);
        dest.writeString(this.mPublishedDate);
    }

    public static final Creator<InfoModuleData> CREATOR = new Creator<InfoModuleData>() {
        @Override
        public InfoModuleData createFromParcel(Parcel source) {
            return new InfoModuleData(source);
        }

        @Override
        public InfoModuleData[] newArray(int size) {
            return new InfoModuleData[size];
        }
    };
}
