/*
 * Gson fills the three private fields from the JSON keys Price, StatusDef and SuggestPrice, using
 * @SerializedName. The getters expose these values with no setters. The Parcel methods carry the
 * same three values in the order price, status, suggested price.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Real time datum of sale page to show price on user interface.
 */
public class SalePageRealTimeDatum implements Parcelable {
    /**
     * The JSON key differs from the field name. Renaming the field does not affect parsing, but
     * changing the annotation value does.
     */
    @SerializedName("Price")
    private int mPrice;

    @SerializedName("StatusDef")
    private String mStatusDef;

    @SerializedName("SuggestPrice")
    private int mSuggestPrice;

    public SalePageRealTimeDatum() {
    }

    public int getPrice() {
        return mPrice;
    }

    public String getStatusDef() {
        return this.mStatusDef;
    }

    public int getSuggestPrice() {
        return mSuggestPrice;
    }

    /**
     * Unlike the other models here, this Parcel constructor is public. It reads an int, a string,
     * then an int, matching writeToParcel.
     */
    public SalePageRealTimeDatum(Parcel in) {
        this.mPrice = in.readInt();
        this.mStatusDef = in.readString();
        this.mSuggestPrice = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mPrice);
        dest.writeString(this.mStatusDef);
        dest.writeInt(this.mSuggestPrice);
    }

    public static final Creator<SalePageRealTimeDatum> CREATOR
            = new Creator<SalePageRealTimeDatum>() {
        public SalePageRealTimeDatum createFromParcel(Parcel in) {
            return new SalePageRealTimeDatum(in);
        }

        public SalePageRealTimeDatum[] newArray(int size) {
            return new SalePageRealTimeDatum[size];
        }
    };
}
