/*
 * One shop's entry in the cart preview: its id, name and totals, plus two nested lists of sale
 * pages and promotions. writeToParcel writes the four scalar fields first and then the two lists.
 * The private constructor reads them back in the same order and hands each list element to that
 * element type's CREATOR.
 */
package com.torlanix.data.model.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One shop in the cart preview, with its items and promotions.
 */
public final class ShoppingCartShopShort implements Parcelable {

    public int ShopId;
    public String ShopName;
    /**
     * TotalPrice and TotalQty are stored as given; nothing in this class sums them from
     * SalePageList.
     */
    public float TotalPrice;
    public int TotalQty;
    public ArrayList<ShoppingCartSalePageShort> SalePageList;
    public ArrayList<ShoppingCartPromotion> Promotion;

    public ShoppingCartShopShort() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private ShoppingCartShopShort(Parcel in) {
        this.ShopId = in.readInt();
        this.ShopName = in.readString();
        this.TotalPrice = in.readFloat();
        this.TotalQty = in.readInt();
        // Either list reads back as null when null was written, so check for null before
        // iterating.
        this.SalePageList = in.createTypedArrayList(ShoppingCartSalePageShort.CREATOR);
        this.Promotion = in.createTypedArrayList(ShoppingCartPromotion.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ShopId);
        dest.writeString(this.ShopName);
        dest.writeFloat(this.TotalPrice);
        dest.writeInt(this.TotalQty);
        dest.writeTypedList(this.SalePageList);
        dest.writeTypedList(this.Promotion);
    }

    public static final Creator<ShoppingCartShopShort> CREATOR = new Creator<ShoppingCartShopShort>() {
        @Override
        public ShoppingCartShopShort createFromParcel(Parcel source) {
            return new ShoppingCartShopShort(source);
        }

        @Override
        public ShoppingCartShopShort[] newArray(int size) {
            return new ShoppingCartShopShort[size];
        }
    };
}
