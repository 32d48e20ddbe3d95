/*
 * A shop with an id, a name and a logo URL, parcelled in that order as an int and two strings.
 */
package com.torlanix.data.model.trace;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A favourite shop.
 */
public final class TraceShop implements Parcelable {

    public int ShopId;
    public String ShopName;
    /**
     * Kept as a plain string; it is null after reading from a parcel if null was written.
     */
    public String ShopLogoUrl;

    public TraceShop() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private TraceShop(Parcel in) {
        // The int must be read first because it was written first; reading a string at that
        // position would misread the parcel.
        this.ShopId = in.readInt();
        this.ShopName = in.readString();
        this.ShopLogoUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ShopId);
        dest.writeString(this.ShopName);
        dest.writeString(this.ShopLogoUrl);
    }

    public static final Creator<TraceShop> CREATOR = new Creator<TraceShop>() {
        @Override
        public TraceShop createFromParcel(Parcel source) {
            return new TraceShop(source);
        }

        @Override
        public TraceShop[] newArray(int size) {
            return new TraceShop[size];
        }
    };
}
