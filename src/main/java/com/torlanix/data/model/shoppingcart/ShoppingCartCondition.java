/*
 * Holds one cart promotion condition: its type codes, quantity and price values, and discount
 * type, amount and rate. It is copied through a Parcel as an int, two strings, an int, a float,
 * two strings and two floats, in that order. ShoppingCartPromotion carries a list of these and
 * rebuilds it through CREATOR.
 */
package com.torlanix.data.model.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 購物車促銷條件
 */
public final class ShoppingCartCondition implements Parcelable {

    public int Id;
    public String TypeDef;
    public String TypeDefDesc;
    public int TotalQty;
    public float TotalPrice;
    public String DiscountTypeDef;
    public String DiscountTypeDefDesc;
    public float DiscountPrice;
    public float DiscountRate;

    public ShoppingCartCondition() {

    }

    private ShoppingCartCondition(Parcel in) {
        // The read order must match writeToParcel exactly; a mismatch shifts every later field.
        this.Id = in.readInt();
        this.TypeDef = in.readString();
        this.TypeDefDesc = in.readString();
        this.TotalQty = in.readInt();
        this.TotalPrice = in.readFloat();
        this.DiscountTypeDef = in.readString();
        this.DiscountTypeDefDesc = in.readString();
        this.DiscountPrice = in.readFloat();
        this.DiscountRate = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be appended here and in the Parcel constructor at the same position.
        dest.writeInt(this.Id);
        dest.writeString(this.TypeDef);
        dest.writeString(this.TypeDefDesc);
        dest.writeInt(this.TotalQty);
        dest.writeFloat(this.TotalPrice);
        dest.writeString(this.DiscountTypeDef);
        dest.writeString(this.DiscountTypeDefDesc);
        dest.writeFloat(this.DiscountPrice);
        dest.writeFloat(this.DiscountRate);
    }

    public static final Parcelable.Creator<ShoppingCartCondition> CREATOR = new Parcelable
            .Creator<ShoppingCartCondition>() {
        @Override
        public ShoppingCartCondition createFromParcel(Parcel source) {
            return new ShoppingCartCondition(source);
        }

        @Override
        public ShoppingCartCondition[] newArray(int size) {
            return new ShoppingCartCondition[size];
        }
    };
}
