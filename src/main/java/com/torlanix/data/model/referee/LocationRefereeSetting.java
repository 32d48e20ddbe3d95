/*
 * Holds a return code and two boolean switches. Gson fills the private fields from the JSON keys
 * named in the SerializedName annotations, and callers read them through the getters. For Parcel
 * transport the string is written first, then each boolean as an int.
 */
package com.torlanix.data.model.referee;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Referee settings of the shop (request 9000).
 */
public final class LocationRefereeSetting implements Parcelable {

    /**
     * Gson matches the JSON key "ReturnCode" to this field, so renaming the field does not change
     * what is parsed. Changing the annotation value does.
     */
    @SerializedName("ReturnCode")
    private String mReturnCode;

    @SerializedName("IsRequireLogin")
    private boolean mIsRequireLogin;

    @SerializedName("IsEmployeeColumnVisible")
    private boolean mIsEmployeeColumnVisible;

    public LocationRefereeSetting() {
    }

    public String getReturnCode() {
        return mReturnCode;
    }

    public boolean getIsRequireLogin() {
        return mIsRequireLogin;
    }

    public boolean getIsEmployeeColumnVisible() {
        return mIsEmployeeColumnVisible;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private LocationRefereeSetting(Parcel in) {
        this.mReturnCode = in.readString();
        // Booleans travel as 1 or 0. Any other int reads back as false.
        this.mIsRequireLogin = in.readInt() == 1;
        this.mIsEmployeeColumnVisible = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mReturnCode);
        // The order of the two booleans must match the two reads above, since both are plain ints
        // and a swap goes unnoticed.
        dest.writeInt(this.mIsRequireLogin ? 1 : 0);
        dest.writeInt(this.mIsEmployeeColumnVisible ? 1 : 0);
    }

    public static final Creator<LocationRefereeSetting> CREATOR = new Creator<LocationRefereeSetting>() {
        @Override
        public LocationRefereeSetting createFromParcel(Parcel source) {
            return new LocationRefereeSetting(source);
        }

        @Override
        public LocationRefereeSetting[] newArray(int size) {
            return new LocationRefereeSetting[size];
        }
    };
}
