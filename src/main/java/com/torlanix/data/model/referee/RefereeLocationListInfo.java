package com.torlanix.data.model.referee;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A store that can be chosen as referee; a row built from a title has only Name. Latitude and longitude are decimal text.
 */
public final class RefereeLocationListInfo implements Parcelable {

    public int Id;
    public String Name;
    public String Latitude;
    public String Longitude;

    /**
     * A title row of the store list: only Name is set.
     */
    public RefereeLocationListInfo(String name) {
        this.Name = name;
    }

    public RefereeLocationListInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private RefereeLocationListInfo(Parcel in) {
        this.Id = in.readInt();
        this.Name = in.readString();
        this.Latitude = in.readString();
        this.Longitude = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.Name);
        dest.writeString(this.Latitude);
        dest.writeString(this.Longitude);
    }

    public static final Creator<RefereeLocationListInfo> CREATOR = new Creator<RefereeLocationListInfo>() {
        @Override
        public RefereeLocationListInfo createFromParcel(Parcel source) {
            return new RefereeLocationListInfo(source);
        }

        @Override
        public RefereeLocationListInfo[] newArray(int size) {
            return new RefereeLocationListInfo[size];
        }
    };
}
