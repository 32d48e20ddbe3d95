package com.torlanix.data.model.openapp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CDN host for catalogue reads (request 710); an empty value keeps the default host.
 */
public final class CDNDomainData implements Parcelable {

    public String CDNDomain;

    public CDNDomainData() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private CDNDomainData(Parcel in) {
        this.CDNDomain = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.CDNDomain);
    }

    public static final Creator<CDNDomainData> CREATOR = new Creator<CDNDomainData>() {
        @Override
        public CDNDomainData createFromParcel(Parcel source) {
            return new CDNDomainData(source);
        }

        @Override
        public CDNDomainData[] newArray(int size) {
            return new CDNDomainData[size];
        }
    };
}
