/*
 * Holds a parsed reply made of a return code and the member's card data, and lets it travel
 * between Android components as a Parcelable. Gson fills both fields from the JSON keys ReturnCode
 * and Data. The Parcel constructor and writeToParcel copy them in one fixed order, so the two must
 * change together.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The member's card data (request 7000).
 */
public final class VipMemberDataRoot implements Parcelable {

    @SerializedName("ReturnCode")
    private String mReturnCode;

    @SerializedName("Data")
    private VipMemberData mData;

    public VipMemberDataRoot() {
    }

    public String getReturnCode() {
        return mReturnCode;
    }

    public VipMemberData getDatum() {
        return mData;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private VipMemberDataRoot(Parcel in) {
        this.mReturnCode = in.readString();
        this.mData = in.readParcelable(VipMemberData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mReturnCode);
        // writeParcelable records the class name before the contents. This lets readParcelable
        // rebuild the nested VipMemberData, or give back null when mData was null.
        dest.writeParcelable(this.mData, flags);
    }

    public static final Creator<VipMemberDataRoot> CREATOR = new Creator<VipMemberDataRoot>() {
        @Override
        public VipMemberDataRoot createFromParcel(Parcel source) {
            return new VipMemberDataRoot(source);
        }

        @Override
        public VipMemberDataRoot[] newArray(int size) {
            return new VipMemberDataRoot[size];
        }
    };
}
