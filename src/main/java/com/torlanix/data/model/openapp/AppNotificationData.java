/*
 * Holds the parsed app availability reply: a status string and the message to show when offline.
 * Gson maps the JSON keys Status and OfflineMessage to the public fields by their exact names, and
 * the object can be parcelled as two strings.
 */
package com.torlanix.data.model.openapp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * App availability status (request 709); any Status other than "online" blocks the app.
 */
public final class AppNotificationData implements Parcelable {

    /**
     * Null when the JSON lacks the key; readString keeps that null after a Parcel round trip.
     */
    public String Status;
    public String OfflineMessage;

    public AppNotificationData() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private AppNotificationData(Parcel in) {
        this.Status = in.readString();
        // Read second because writeToParcel writes OfflineMessage after Status.
        this.OfflineMessage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Status);
        dest.writeString(this.OfflineMessage);
    }

    public static final Creator<AppNotificationData> CREATOR = new Creator<AppNotificationData>() {
        @Override
        public AppNotificationData createFromParcel(Parcel source) {
            return new AppNotificationData(source);
        }

        @Override
        public AppNotificationData[] newArray(int size) {
            return new AppNotificationData[size];
        }
    };
}
