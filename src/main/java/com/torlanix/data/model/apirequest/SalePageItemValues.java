/*
 * Bundles two ids as text and an optional cart sale page, and passes them through a Parcel in the
 * order salePageId, shopId, theSalePage, which the private constructor mirrors.
 */
package com.torlanix.data.model.apirequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.shoppingcart.ShoppingCartSalePageV3;

/**
 * A sale page chosen for an action (favourite, delete from cart); ids are decimal text.
 */
public final class SalePageItemValues implements Parcelable {

    public String salePageId;
    public String shopId;
    public ShoppingCartSalePageV3 theSalePage;

    public SalePageItemValues() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private SalePageItemValues(Parcel in) {
        this.salePageId = in.readString();
        this.shopId = in.readString();
        // The class loader lets the Parcel find ShoppingCartSalePageV3 by the class name that
        // writeParcelable stored. A null theSalePage comes back as null.
        this.theSalePage = in.readParcelable(ShoppingCartSalePageV3.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.salePageId);
        dest.writeString(this.shopId);
        // Unlike a typed list, writeParcelable stores the class name before the object and passes
        // flags on to it.
        dest.writeParcelable(this.theSalePage, flags);
    }

    public static final Creator<SalePageItemValues> CREATOR = new Creator<SalePageItemValues>() {
        @Override
        public SalePageItemValues createFromParcel(Parcel source) {
            return new SalePageItemValues(source);
        }

        @Override
        public SalePageItemValues[] newArray(int size) {
            return new SalePageItemValues[size];
        }
    };
}
