/*
 * A Parcelable payment type with no fields, so its parcel form is empty and CREATOR returns a new
 * stateless instance for each read.
 */
package com.torlanix.data.model.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A payment type of the cart; no caller reads a field.
 */
public final class ShoppingCartPayType implements Parcelable {

    public ShoppingCartPayType() {
    }

    /**
     * Reads nothing, matching the empty writeToParcel, so the parcel position is left where it was
     * for the data that follows.
     */
    private ShoppingCartPayType(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ShoppingCartPayType> CREATOR = new Creator<ShoppingCartPayType>() {
        @Override
        public ShoppingCartPayType createFromParcel(Parcel source) {
            return new ShoppingCartPayType(source);
        }

        @Override
        public ShoppingCartPayType[] newArray(int size) {
            return new ShoppingCartPayType[size];
        }
    };
}
