/*
 * Holds a parsed reply made of a return code and a Data object with one string, the location
 * binding button name. Both classes are Parcelable. The outer one writes Data with
 * writeParcelable, and the inner one writes its single string, so each Parcel constructor mirrors
 * its own writeToParcel.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Member card settings of the shop (request 1805).
 */
public final class VipShopInfo implements Parcelable {

    @SerializedName("ReturnCode")
    private String mReturnCode;

    /**
     * Null when the reply lacks Data, in which case getDatum returns null and callers must check
     * before reading the button name.
     */
    @SerializedName("Data")
    private VipShopInfoDatum mData;

    public VipShopInfo() {
    }

    public String getReturnCode() {
        return mReturnCode;
    }

    public VipShopInfoDatum getDatum() {
        return mData;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private VipShopInfo(Parcel in) {
        this.mReturnCode = in.readString();
        this.mData = in.readParcelable(VipShopInfoDatum.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mReturnCode);
        dest.writeParcelable(this.mData, flags);
    }

    public static final Creator<VipShopInfo> CREATOR = new Creator<VipShopInfo>() {
        @Override
        public VipShopInfo createFromParcel(Parcel source) {
            return new VipShopInfo(source);
        }

        @Override
        public VipShopInfo[] newArray(int size) {
            return new VipShopInfo[size];
        }
    };

    /**
     * The Data object of the reply; Gson sets its one field from the JSON key
     * LocationBindingButtonName.
     */
    public static final class VipShopInfoDatum implements Parcelable {

        @SerializedName("LocationBindingButtonName")
        private String mLocationBindingButtonName;

        public VipShopInfoDatum() {
        }

        public String getLocationBindingButtonName() {
            return mLocationBindingButtonName;
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        private VipShopInfoDatum(Parcel in) {
            // readString returns null when a null string was written, so an absent name survives
            // the round trip as null.
            this.mLocationBindingButtonName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The only value written, so the constructor above reads exactly one string.
            dest.writeString(this.mLocationBindingButtonName);
        }

        public static final Creator<VipShopInfoDatum> CREATOR = new Creator<VipShopInfoDatum>() {
            @Override
            public VipShopInfoDatum createFromParcel(Parcel source) {
                return new VipShopInfoDatum(source);
            }

            @Override
            public VipShopInfoDatum[] newArray(int size) {
                return new VipShopInfoDatum[size];
            }
        };
    }
}
