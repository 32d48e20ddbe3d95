/*
 * Bundles a cart API reply: a return code, the cart data and a message. They are written to a
 * Parcel in that order, with the middle part written by ShoppingCartData's own parcel code.
 */
package com.torlanix.data.model.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ShoppingCart API v3 bundle.
 */
public final class ShoppingCartV3 implements Parcelable {
    public String ReturnCode;
    public ShoppingCartData Data;
    public String Message;

    @Override
    public int describeContents() {
        return 0;
    }

    public ShoppingCartV3() {
        /*
         * Do nothing.
         */
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReturnCode);
        // Data gets no null marker, so it must be set before parceling, or this call throws
        // NullPointerException; the reader always builds a Data object here.
        Data.writeToParcel(dest, flags);
        dest.writeString(Message);
    }

    private ShoppingCartV3(Parcel in) {
        ReturnCode = in.readString();
        Data = ShoppingCartData.CREATOR.createFromParcel(in);
        Message = in.readString();
    }

    public static final Parcelable.Creator<ShoppingCartV3> CREATOR = new Parcelable
            .Creator<ShoppingCartV3>() {
        @Override
        public ShoppingCartV3 createFromParcel(Parcel in) {
            return new ShoppingCartV3(in);
        }

        @Override
        public ShoppingCartV3[] newArray(int size) {
            return new ShoppingCartV3[size];
        }
    };
}
