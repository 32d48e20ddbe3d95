/*
 * Defines an empty Parcelable with no fields. writeToParcel writes nothing and the parcel
 * constructor reads nothing, so a round trip gives a fresh empty instance.
 */
package com.torlanix.data.model.installment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Instalment service info (request 1900); no caller reads a field.
 */
public final class InstallmentServiceInfoData implements Parcelable {

    public InstallmentServiceInfoData() {
    }

    /**
     * Reads no bytes, matching the empty writeToParcel, so any data after it in the same parcel is
     * still read from the right position.
     */
    private InstallmentServiceInfoData(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<InstallmentServiceInfoData> CREATOR = new Creator<InstallmentServiceInfoData>() {
        @Override
        public InstallmentServiceInfoData createFromParcel(Parcel source) {
            return new InstallmentServiceInfoData(source);
        }

        @Override
        public InstallmentServiceInfoData[] newArray(int size) {
            return new InstallmentServiceInfoData[size];
        }
    };
}
