/*
 * Holds a shop's id, name, page address and logo address and parcels them as one int followed by
 * three strings. The private constructor reads them back in the same order and CREATOR lets
 * Android rebuild instances, while the public constructor serves code that sets the fields itself.
 */
package com.torlanix.data.model.search;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShopShort implements Parcelable {

    public int ShopId;
    public String ShopName;
    public String ShopUrl;
    public String LogoUrl;

    public ShopShort() {
    }

    private ShopShort(Parcel in) {
        this.ShopId = in.readInt();
        this.ShopName = in.readString();
        this.ShopUrl = in.readString();
        this.LogoUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the constructor reads; a swap would put one string into another's field.
        dest.writeInt(this.ShopId);
        dest.writeString(this.ShopName);
        dest.writeString(this.ShopUrl);
        dest.writeString(this.LogoUrl);
    }

    public static final Creator<ShopShort> CREATOR = new Creator<ShopShort>() {
        @Override
        public ShopShort createFromParcel(Parcel source) {
            return new ShopShort(source);
        }

        @Override
        public ShopShort[] newArray(int size) {
            return new ShopShort[size];
        }
    };
}
