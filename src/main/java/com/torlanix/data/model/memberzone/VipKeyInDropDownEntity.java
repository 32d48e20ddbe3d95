/*
 * Holds one description and value pair, which Gson fills from the JSON keys Desc and Value. The
 * two strings are parcelled in that order.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One choice of a drop-down member field.
 */
public final class VipKeyInDropDownEntity implements Parcelable {

    @SerializedName("Desc")
    private String mDesc;

    /**
     * Both fields are private with getters only, so callers cannot change the pair once Gson has
     * filled it; either may be null if its JSON key is absent.
     */
    @SerializedName("Value")
    private String mValue;

    public VipKeyInDropDownEntity() {
    }

    public String getDesc() {
        return mDesc;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private VipKeyInDropDownEntity(Parcel in) {
        // Desc is read first to match writeToParcel; since both are strings, reversing the order
        // would swap them without any error.
        this.mDesc = in.readString();
        this.mValue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mDesc);
        dest.writeString(this.mValue);
    }

    public static final Creator<VipKeyInDropDownEntity> CREATOR = new Creator<VipKeyInDropDownEntity>() {
        @Override
        public VipKeyInDropDownEntity createFromParcel(Parcel source) {
            return new VipKeyInDropDownEntity(source);
        }

        @Override
        public VipKeyInDropDownEntity[] newArray(int size) {
            return new VipKeyInDropDownEntity[size];
        }
    };
}
