/*
 * Carries one sale page tag as three strings and parcels them in the fixed order Color, TypeDef,
 * TypeDefDesc. SalePageShort reads and writes its Tags list through this class's CREATOR, so
 * changing this order changes that layout too.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

public final class SalePageTag implements Parcelable {

    public String Color;
    public String TypeDef;
    public String TypeDefDesc;

    public SalePageTag() {
    }

    private SalePageTag(Parcel in) {
        this.Color = in.readString();
        this.TypeDef = in.readString();
        this.TypeDefDesc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the constructor's read order string for string.
        dest.writeString(this.Color);
        dest.writeString(this.TypeDef);
        dest.writeString(this.TypeDefDesc);
    }

    public static final Creator<SalePageTag> CREATOR = new Creator<SalePageTag>() {
        @Override
        public SalePageTag createFromParcel(Parcel source) {
            return new SalePageTag(source);
        }

        @Override
        public SalePageTag[] newArray(int size) {
            return new SalePageTag[size];
        }
    };
}
