/*
 * Models the store list reply: Gson fills the return code, the message and a Data object whose
 * LocationList holds RefereeLocationListInfo rows with an id, a name and coordinates. The reply
 * and its datum are both Parcelable. writeToParcel passes the datum to writeParcelable, the datum
 * writes its rows with writeTypedList, and the private constructors read each layer back in that
 * order.
 */
package com.torlanix.data.model.referee;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Stores that can be chosen as referee (request 9001).
 */
public final class RefereeLocationList implements Parcelable {

    @SerializedName("ReturnCode")
    private String mReturnCode;

    @SerializedName("Message")
    private String mMessage;

    /**
     * Filled from the JSON key Data; it stays null if the reply has none, so getDatum can return
     * null.
     */
    @SerializedName("Data")
    private RefereeLocationListDatum mData;

    public RefereeLocationList() {
    }

    public String getReturnCode() {
        return mReturnCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public RefereeLocationListDatum getDatum() {
        return mData;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private RefereeLocationList(Parcel in) {
        this.mReturnCode = in.readString();
        this.mMessage = in.readString();
        // Passing RefereeLocationListDatum's class loader lets readParcelable find the datum's
        // CREATOR.
        this.mData = in.readParcelable(RefereeLocationListDatum.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mReturnCode);
        dest.writeString(this.mMessage);
        // The datum is written last, after the two strings, so the constructor must read both
        // strings first.
        dest.writeParcelable(this.mData, flags);
    }

    public static final Creator<RefereeLocationList> CREATOR = new Creator<RefereeLocationList>() {
        @Override
        public RefereeLocationList createFromParcel(Parcel source) {
            return new RefereeLocationList(source);
        }

        @Override
        public RefereeLocationList[] newArray(int size) {
            return new RefereeLocationList[size];
        }
    };

    public static final class RefereeLocationListDatum implements Parcelable {

        public ArrayList<RefereeLocationListInfo> LocationList;

        public RefereeLocationListDatum() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        private RefereeLocationListDatum(Parcel in) {
            // Rows are rebuilt with RefereeLocationListInfo.CREATOR, matching writeTypedList
            // below; a null list comes back null, and an empty one comes back empty.
            this.LocationList = in.createTypedArrayList(RefereeLocationListInfo.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.LocationList);
        }

        public static final Creator<RefereeLocationListDatum> CREATOR = new Creator<RefereeLocationListDatum>() {
            @Override
            public RefereeLocationListDatum createFromParcel(Parcel source) {
                return new RefereeLocationListDatum(source);
            }

            @Override
            public RefereeLocationListDatum[] newArray(int size) {
                return new RefereeLocationListDatum[size];
            }
        };
    }
}
