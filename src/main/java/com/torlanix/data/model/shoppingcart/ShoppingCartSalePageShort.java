/*
 * A sale page entry of the cart preview with its id, picture URL and price, parcelled as an int, a
 * string and a float in that order.
 */
package com.torlanix.data.model.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sale page in the cart preview.
 */
public final class ShoppingCartSalePageShort implements Parcelable {

    public int SalePageId;
    public String PicUrl;
    /**
     * A float keeps only about seven significant decimal digits, so large or very precise amounts
     * get rounded.
     */
    public float Price;

    public ShoppingCartSalePageShort() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private ShoppingCartSalePageShort(Parcel in) {
        // A Parcel stores no field names, so the reads must follow the write order exactly;
        // swapping the int and float reads would misread the bytes.
        this.SalePageId = in.readInt();
        this.PicUrl = in.readString();
        this.Price = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.SalePageId);
        dest.writeString(this.PicUrl);
        dest.writeFloat(this.Price);
    }

    public static final Creator<ShoppingCartSalePageShort> CREATOR = new Creator<ShoppingCartSalePageShort>() {
        @Override
        public ShoppingCartSalePageShort createFromParcel(Parcel source) {
            return new ShoppingCartSalePageShort(source);
        }

        @Override
        public ShoppingCartSalePageShort[] newArray(int size) {
            return new ShoppingCartSalePageShort[size];
        }
    };
}
