package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Address of the sale page's order list web page ("http://" + Domain + Path).
 */
public final class TradesOrderListUri implements Parcelable {

    public String Domain;
    public String Path;

    public TradesOrderListUri() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private TradesOrderListUri(Parcel in) {
        this.Domain = in.readString();
        this.Path = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Domain);
        dest.writeString(this.Path);
    }

    public static final Creator<TradesOrderListUri> CREATOR = new Creator<TradesOrderListUri>() {
        @Override
        public TradesOrderListUri createFromParcel(Parcel source) {
            return new TradesOrderListUri(source);
        }

        @Override
        public TradesOrderListUri[] newArray(int size) {
            return new TradesOrderListUri[size];
        }
    };
}
