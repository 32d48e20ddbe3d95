/*
 * Holds a price and a suggested price as ints, and parcels them as two ints with Price first.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品價格
 */
public final class SalePagePrice implements Parcelable {

    public int Price;
    public int SuggestPrice;

    /**
     * Builds from values with no checks on range or ordering. For example, new SalePagePrice(1200,
     * 1500) sets Price to 1200 and SuggestPrice to 1500.
     */
    public SalePagePrice(int price, int suggestPrice){
        this.Price = price;
        this.SuggestPrice = suggestPrice;
    }

    public SalePagePrice(){}

    /**
     * Reads Price and then SuggestPrice, the order writeToParcel uses.
     */
    private SalePagePrice(Parcel in){
        this.Price = in.readInt();
        this.SuggestPrice = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Price);
        dest.writeInt(this.SuggestPrice);
    }

    public static final Creator<SalePagePrice> CREATOR = new Creator<SalePagePrice>() {
        @Override
        public SalePagePrice createFromParcel(Parcel source) {
            return new SalePagePrice(source);
        }

        @Override
        public SalePagePrice[] newArray(int size) {
            return new SalePagePrice[size];
        }
    };
}
