/*
 * Pairs a push notification type with its on/off value as a public, Gson-mapped object. It can be
 * passed as a Parcelable, one string followed by one int.
 */
package com.torlanix.data.model.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One push notification switch: type is "Activity", "TraceList", "TradesOrder", "ECoupon" or "CustomerService".
 */
public final class NotifyProfile implements Parcelable {

    public String type;
    public boolean switchValue;

    public NotifyProfile() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private NotifyProfile(Parcel in) {
        this.type = in.readString();
        // switchValue travels as an int: writeToParcel writes 1 or 0, and only 1 reads back as
        // true.
        this.switchValue = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeInt(this.switchValue ? 1 : 0);
    }

    public static final Creator<NotifyProfile> CREATOR = new Creator<NotifyProfile>() {
        @Override
        public NotifyProfile createFromParcel(Parcel source) {
            return new NotifyProfile(source);
        }

        @Override
        public NotifyProfile[] newArray(int size) {
            return new NotifyProfile[size];
        }
    };
}
