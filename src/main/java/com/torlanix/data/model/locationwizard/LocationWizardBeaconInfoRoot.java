/*
 * Holds a single return-code string, which Gson fills from the JSON key ReturnCode through the
 * annotation on the private field. Parcelling writes and reads just that one string.
 */
package com.torlanix.data.model.locationwizard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Result of a beacon pairing step (request 8001).
 */
public final class LocationWizardBeaconInfoRoot implements Parcelable {

    /**
     * Callers can only read this through getReturnCode. If the JSON lacks the key, the field stays
     * null, and a null value parcels and reads back as null.
     */
    @SerializedName("ReturnCode")
    private String mReturnCode;

    public LocationWizardBeaconInfoRoot() {
    }

    public String getReturnCode() {
        return mReturnCode;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private LocationWizardBeaconInfoRoot(Parcel in) {
        this.mReturnCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mReturnCode);
    }

    public static final Creator<LocationWizardBeaconInfoRoot> CREATOR = new Creator<LocationWizardBeaconInfoRoot>() {
        @Override
        public LocationWizardBeaconInfoRoot createFromParcel(Parcel source) {
            return new LocationWizardBeaconInfoRoot(source);
        }

        @Override
        public LocationWizardBeaconInfoRoot[] newArray(int size) {
            return new LocationWizardBeaconInfoRoot[size];
        }
    };
}
