/*
 * Wraps a return code, a message and a list of SalePageShort items as a Parcelable. The two
 * strings are written first and then the list. The private Parcel constructor reads them back in
 * that order.
 */
package com.torlanix.data.model.layout;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/**
 * Recommended sale pages of the shop home (request 207).
 */
public final class RecommendSalePageListReturnCode implements Parcelable {

    public String ReturnCode;
    public String Message;
    public ArrayList<SalePageShort> Data;

    public RecommendSalePageListReturnCode() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private RecommendSalePageListReturnCode(Parcel in) {
        this.ReturnCode = in.readString();
        this.Message = in.readString();
        // The list is restored through SalePageShort.CREATOR because writeTypedList records no
        // element class. A null list comes back as null, and null elements inside it stay null.
        this.Data = in.createTypedArrayList(SalePageShort.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ReturnCode);
        dest.writeString(this.Message);
        dest.writeTypedList(this.Data);
    }

    public static final Creator<RecommendSalePageListReturnCode> CREATOR = new Creator<RecommendSalePageListReturnCode>() {
        @Override
        public RecommendSalePageListReturnCode createFromParcel(Parcel source) {
            return new RecommendSalePageListReturnCode(source);
        }

        @Override
        public RecommendSalePageListReturnCode[] newArray(int size) {
            return new RecommendSalePageListReturnCode[size];
        }
    };
}
