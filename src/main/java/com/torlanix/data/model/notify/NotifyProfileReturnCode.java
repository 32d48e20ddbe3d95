/*
 * Holds the parsed push profile reply: a Data object whose APPPushProfileList holds the
 * NotifyProfile entries. There are no SerializedName annotations, so Gson matches the JSON keys to
 * the public field names Data and APPPushProfileList exactly. Each level parcels the next, the
 * outer class through writeParcelable and the inner one as a typed list of NotifyProfile.
 */
package com.torlanix.data.model.notify;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Push profile list (request 705).
 */
public final class NotifyProfileReturnCode implements Parcelable {

    /**
     * Null when the JSON has no Data key; readParcelable then gives back null after a round trip.
     */
    public NotifyProfileData Data;

    public NotifyProfileReturnCode() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private NotifyProfileReturnCode(Parcel in) {
        this.Data = in.readParcelable(NotifyProfileData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.Data, flags);
    }

    public static final Creator<NotifyProfileReturnCode> CREATOR = new Creator<NotifyProfileReturnCode>() {
        @Override
        public NotifyProfileReturnCode createFromParcel(Parcel source) {
            return new NotifyProfileReturnCode(source);
        }

        @Override
        public NotifyProfileReturnCode[] newArray(int size) {
            return new NotifyProfileReturnCode[size];
        }
    };

    /**
     * The Data object of the reply, carrying the list of push switches.
     */
    public static final class NotifyProfileData implements Parcelable {

        /**
         * Keeps the order of the JSON array; null when the array is absent.
         */
        public ArrayList<NotifyProfile> APPPushProfileList;

        public NotifyProfileData() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        private NotifyProfileData(Parcel in) {
            // Each entry is rebuilt through NotifyProfile.CREATOR. A null list written by
            // writeTypedList comes back null.
            this.APPPushProfileList = in.createTypedArrayList(NotifyProfile.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.APPPushProfileList);
        }

        public static final Creator<NotifyProfileData> CREATOR = new Creator<NotifyProfileData>() {
            @Override
            public NotifyProfileData createFromParcel(Parcel source) {
                return new NotifyProfileData(source);
            }

            @Override
            public NotifyProfileData[] newArray(int size) {
                return new NotifyProfileData[size];
            }
        };
    }
}
