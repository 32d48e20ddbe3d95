/*
 * Carries a checkout type and its delivery type group as a Parcel: writeToParcel writes the two
 * strings, and CREATOR rebuilds the object through the private constructor, which reads them back
 * in the same order.
 */
package com.torlanix.data.model.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A checkout type of the cart and the delivery type group it needs.
 */
public final class ShoppingCartCheckoutTypeV3 implements Parcelable {

    public String Type;
    public String DeliveryTypeDefGroup;

    public ShoppingCartCheckoutTypeV3() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private ShoppingCartCheckoutTypeV3(Parcel in) {
        // Either string may be null, and readString gives back the null that writeString wrote.
        this.Type = in.readString();
        this.DeliveryTypeDefGroup = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Type);
        dest.writeString(this.DeliveryTypeDefGroup);
    }

    /**
     * Android looks up this public static field named CREATOR by reflection when it reads the
     * object from a Parcel.
     */
    public static final Creator<ShoppingCartCheckoutTypeV3> CREATOR = new Creator<ShoppingCartCheckoutTypeV3>() {
        @Override
        public ShoppingCartCheckoutTypeV3 createFromParcel(Parcel source) {
            return new ShoppingCartCheckoutTypeV3(source);
        }

        @Override
        public ShoppingCartCheckoutTypeV3[] newArray(int size) {
            return new ShoppingCartCheckoutTypeV3[size];
        }
    };
}
