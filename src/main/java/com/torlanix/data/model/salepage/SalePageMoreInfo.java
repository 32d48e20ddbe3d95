/*
 * Holds a sale page's HTML description in one string field and carries it across a Parcel as that
 * single string.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * HTML description of a sale page (request 502).
 */
public final class SalePageMoreInfo implements Parcelable {

    public String SaleProductDesc_Content;

    public SalePageMoreInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private SalePageMoreInfo(Parcel in) {
        // The only read, matching the only write; a null content string survives the round trip as
        // null.
        this.SaleProductDesc_Content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here needs a matching read at the same position in the constructor.
        dest.writeString(this.SaleProductDesc_Content);
    }

    public static final Creator<SalePageMoreInfo> CREATOR = new Creator<SalePageMoreInfo>() {
        @Override
        public SalePageMoreInfo createFromParcel(Parcel source) {
            return new SalePageMoreInfo(source);
        }

        @Override
        public SalePageMoreInfo[] newArray(int size) {
            return new SalePageMoreInfo[size];
        }
    };
}
