/*
 * Marks the reply to taking the card activation gift as a Parcelable with no state. Both parcel
 * methods write and read nothing.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of taking the card activation gift (request 7001); no caller reads a field.
 */
public final class VipTakenActivationGiftData implements Parcelable {

    public VipTakenActivationGiftData() {
    }

    private VipTakenActivationGiftData(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so the Parcel constructor reads nothing. A new field must be added to both
     * methods in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<VipTakenActivationGiftData> CREATOR = new Creator<VipTakenActivationGiftData>() {
        @Override
        public VipTakenActivationGiftData createFromParcel(Parcel source) {
            return new VipTakenActivationGiftData(source);
        }

        @Override
        public VipTakenActivationGiftData[] newArray(int size) {
            return new VipTakenActivationGiftData[size];
        }
    };
}
