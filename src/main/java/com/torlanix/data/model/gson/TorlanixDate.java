package com.torlanix.data.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A "/Date(ms)/" value of the API. DateDeserializer keeps only the milliseconds, as decimal text,
 * and getTime returns that text (UiHelper.formatDateRange parses it).
 */
public final class TorlanixDate implements Parcelable {

    private String time;

    public TorlanixDate(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    private TorlanixDate(Parcel in) {
        this.time = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.time);
    }

    public static final Creator<TorlanixDate> CREATOR = new Creator<TorlanixDate>() {
        @Override
        public TorlanixDate createFromParcel(Parcel source) {
            return new TorlanixDate(source);
        }

        @Override
        public TorlanixDate[] newArray(int size) {
            return new TorlanixDate[size];
        }
    };
}
