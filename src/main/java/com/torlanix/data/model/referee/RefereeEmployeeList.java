/*
 * Models the employee list reply in two layers: Gson fills the return code, the message and a Data
 * object whose EmployeeList holds RefereeEmployeeListInfo rows. Both layers are Parcelable, so the
 * whole tree can be written to a Parcel and rebuilt. The outer writeToParcel hands the datum to
 * writeParcelable, and the datum writes its rows with writeTypedList, which calls each row's own
 * writeToParcel.
 */
package com.torlanix.data.model.referee;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Employees of a store (request 9002).
 */
public final class RefereeEmployeeList implements Parcelable {

    /**
     * Gson fills this from the JSON key ReturnCode, not from the Java field name.
     */
    @SerializedName("ReturnCode")
    private String mReturnCode;

    @SerializedName("Message")
    private String mMessage;

    @SerializedName("Data")
    private RefereeEmployeeListDatum mData;

    public RefereeEmployeeList() {
    }

    public String getReturnCode() {
        return mReturnCode;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * Gson leaves this null when the reply has no Data key, so code reading EmployeeList needs a
     * null check here first.
     */
    public RefereeEmployeeListDatum getDatum() {
        return mData;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private RefereeEmployeeList(Parcel in) {
        this.mReturnCode = in.readString();
        this.mMessage = in.readString();
        // Passing the datum's class loader lets readParcelable find its CREATOR; a datum written
        // as null reads back as null.
        this.mData = in.readParcelable(RefereeEmployeeListDatum.class.getClassLoader());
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

    public static final Creator<RefereeEmployeeList> CREATOR = new Creator<RefereeEmployeeList>() {
        @Override
        public RefereeEmployeeList createFromParcel(Parcel source) {
            return new RefereeEmployeeList(source);
        }

        @Override
        public RefereeEmployeeList[] newArray(int size) {
            return new RefereeEmployeeList[size];
        }
    };

    public static final class RefereeEmployeeListDatum implements Parcelable {

        public ArrayList<RefereeEmployeeListInfo> EmployeeList;

        public RefereeEmployeeListDatum() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        private RefereeEmployeeListDatum(Parcel in) {
            this.EmployeeList = in.createTypedArrayList(RefereeEmployeeListInfo.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes the list size and then each row; a null list is written as -1,
            // which createTypedArrayList turns back into null rather than an empty list.
            dest.writeTypedList(this.EmployeeList);
        }

        public static final Creator<RefereeEmployeeListDatum> CREATOR = new Creator<RefereeEmployeeListDatum>() {
            @Override
            public RefereeEmployeeListDatum createFromParcel(Parcel source) {
                return new RefereeEmployeeListDatum(source);
            }

            @Override
            public RefereeEmployeeListDatum[] newArray(int size) {
                return new RefereeEmployeeListDatum[size];
            }
        };
    }
}
