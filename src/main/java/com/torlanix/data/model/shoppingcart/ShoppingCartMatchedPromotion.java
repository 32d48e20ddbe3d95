/*
 * A Parcelable with no fields: writeToParcel writes nothing and the private constructor reads
 * nothing, so each object CREATOR builds holds no state, just like one made with the public
 * constructor.
 */
package com.torlanix.data.model.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A promotion matched by a cart item; no caller reads a field.
 */
public final class ShoppingCartMatchedPromotion implements Parcelable {

    public ShoppingCartMatchedPromotion() {
    }

    private ShoppingCartMatchedPromotion(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added must be written here and read in the private constructor in the same order,
     * or every later read from the parcel shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ShoppingCartMatchedPromotion> CREATOR = new Creator<ShoppingCartMatchedPromotion>() {
        @Override
        public ShoppingCartMatchedPromotion createFromParcel(Parcel source) {
            return new ShoppingCartMatchedPromotion(source);
        }

        @Override
        public ShoppingCartMatchedPromotion[] newArray(int size) {
            return new ShoppingCartMatchedPromotion[size];
        }
    };
}
