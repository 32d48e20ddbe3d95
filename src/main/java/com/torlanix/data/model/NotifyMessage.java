/*
 * Carries six text fields of a notification between Android components as a Parcel. writeToParcel
 * writes them in field order, and CREATOR rebuilds an instance through the private constructor,
 * which reads them back in that same order.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One push or in-app notification message (request 706 list items, GCM extras).
 */
public final class NotifyMessage implements Parcelable {

    public String Content;
    public String DateTime;
    public String Type;
    public String TargetType;
    public String CustomField1;
    public String TraceFR;

    public NotifyMessage() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private NotifyMessage(Parcel in) {
        this.Content = in.readString();
        this.DateTime = in.readString();
        this.Type = in.readString();
        this.TargetType = in.readString();
        this.CustomField1 = in.readString();
        this.TraceFR = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding or moving a field needs the same change in the private constructor, because a
        // mismatch shifts every later value into the wrong field. Null strings survive the round
        // trip as null.
        dest.writeString(this.Content);
        dest.writeString(this.DateTime);
        dest.writeString(this.Type);
        dest.writeString(this.TargetType);
        dest.writeString(this.CustomField1);
        dest.writeString(this.TraceFR);
    }

    public static final Creator<NotifyMessage> CREATOR = new Creator<NotifyMessage>() {
        @Override
        public NotifyMessage createFromParcel(Parcel source) {
            return new NotifyMessage(source);
        }

        @Override
        public NotifyMessage[] newArray(int size) {
            return new NotifyMessage[size];
        }
    };
}
