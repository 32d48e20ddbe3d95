package com.torlanix.data.model.referee;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An employee of a store that can be chosen as referee.
 */
public final class RefereeEmployeeListInfo implements Parcelable {

    public int Id;
    public String FullName;

    /**
     * A title row of the employee list: only FullName is set.
     */
    public RefereeEmployeeListInfo(String fullName) {
        this.FullName = fullName;
    }

    public RefereeEmployeeListInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private RefereeEmployeeListInfo(Parcel in) {
        this.Id = in.readInt();
        this.FullName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.FullName);
    }

    public static final Creator<RefereeEmployeeListInfo> CREATOR = new Creator<RefereeEmployeeListInfo>() {
        @Override
        public RefereeEmployeeListInfo createFromParcel(Parcel source) {
            return new RefereeEmployeeListInfo(source);
        }

        @Override
        public RefereeEmployeeListInfo[] newArray(int size) {
            return new RefereeEmployeeListInfo[size];
        }
    };
}
