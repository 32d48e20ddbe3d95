/*
 * Carries no data: writeToParcel writes nothing and the Parcel constructor reads nothing, so every
 * unparcelled instance is empty.
 */
package com.torlanix.data.model.layout;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Short layout template reference sent with request 201; callers pass null.
 */
public final class LayoutTemplateDataShort implements Parcelable {

    public LayoutTemplateDataShort() {
    }

    private LayoutTemplateDataShort(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must also be read in the Parcel constructor in the same order, or later
     * values in a shared parcel are read from the wrong offset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<LayoutTemplateDataShort> CREATOR = new Creator<LayoutTemplateDataShort>() {
        @Override
        public LayoutTemplateDataShort createFromParcel(Parcel source) {
            return new LayoutTemplateDataShort(source);
        }

        @Override
        public LayoutTemplateDataShort[] newArray(int size) {
            return new LayoutTemplateDataShort[size];
        }
    };
}
