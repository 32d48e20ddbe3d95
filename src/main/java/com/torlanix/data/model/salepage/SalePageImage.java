/*
 * Parcelable record of one sale page picture: an int id, then three strings for the URL, the SKU
 * property name set and the type, written and read back in that fixed order.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a sale page; PicUrl is protocol-relative ("//host/path").
 */
public final class SalePageImage implements Parcelable {

    public int Id;
    public String PicUrl;
    public String SKUPropertyNameSet;
    public String Type;

    public SalePageImage() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private SalePageImage(Parcel in) {
        this.Id = in.readInt();
        this.PicUrl = in.readString();
        // The three strings share one type, so reading them in a different order from
        // writeToParcel would swap values without any error.
        this.SKUPropertyNameSet = in.readString();
        this.Type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Id goes first as an int; the constructor's first readInt depends on that.
        dest.writeInt(this.Id);
        dest.writeString(this.PicUrl);
        dest.writeString(this.SKUPropertyNameSet);
        dest.writeString(this.Type);
    }

    public static final Creator<SalePageImage> CREATOR = new Creator<SalePageImage>() {
        @Override
        public SalePageImage createFromParcel(Parcel source) {
            return new SalePageImage(source);
        }

        @Override
        public SalePageImage[] newArray(int size) {
            return new SalePageImage[size];
        }
    };
}
