/*
 * Models the save-referee reply: Gson fills the return code, the message and a Data object with
 * the saved Name and LocationName. Both the reply and its datum are Parcelable. The outer
 * writeToParcel hands the datum to writeParcelable, which calls the datum's own writeToParcel, and
 * the private constructors read each layer back in the same order.
 */
package com.torlanix.data.model.referee;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Result of saving the referee (request 9003).
 */
public final class RefereeInsert implements Parcelable {

    /**
     * Gson matches the JSON key ReturnCode, not the field name.
     */
    @SerializedName("ReturnCode")
    private String mReturnCode;

    @SerializedName("Message")
    private String mMessage;

    @SerializedName("Data")
    private RefereeInsertDatum mData;

    public RefereeInsert() {
    }

    public String getReturnCode() {
        return mReturnCode;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * Null when the reply carries no Data key, since Gson leaves absent fields unset.
     */
    public RefereeInsertDatum getDatum() {
        return mData;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private RefereeInsert(Parcel in) {
        this.mReturnCode = in.readString();
        this.mMessage = in.readString();
        // The datum's class loader lets readParcelable locate RefereeInsertDatum.CREATOR; a null
        // datum round-trips as null.
        this.mData = in.readParcelable(RefereeInsertDatum.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mReturnCode);
        dest.writeString(this.mMessage);
        dest.writeParcelable(this.mData, flags);
    }

    public static final Creator<RefereeInsert> CREATOR = new Creator<RefereeInsert>() {
        @Override
        public RefereeInsert createFromParcel(Parcel source) {
            return new RefereeInsert(source);
        }

        @Override
        public RefereeInsert[] newArray(int size) {
            return new RefereeInsert[size];
        }
    };

    public static final class RefereeInsertDatum implements Parcelable {

        public String Name;
        public String LocationName;

        public RefereeInsertDatum() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        private RefereeInsertDatum(Parcel in) {
            this.Name = in.readString();
            this.LocationName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Name is written before LocationName. Both are strings, so changing the order on one
            // side only would give each field the other's value without any error.
            dest.writeString(this.Name);
            dest.writeString(this.LocationName);
        }

        public static final Creator<RefereeInsertDatum> CREATOR = new Creator<RefereeInsertDatum>() {
            @Override
            public RefereeInsertDatum createFromParcel(Parcel source) {
                return new RefereeInsertDatum(source);
            }

            @Override
            public RefereeInsertDatum[] newArray(int size) {
                return new RefereeInsertDatum[size];
            }
        };
    }
}
