/*
 * Describes one delivery option of the cart: fee type, fee values, names for display and its type
 * codes. It is copied through a Parcel in a fixed field order. ShoppingCartData parcels a list of
 * these through CREATOR, so this layout becomes part of the cart's.
 */
package com.torlanix.data.model.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 購物車物流資訊
 */
public final class ShoppingCartDeliveryType implements Parcelable {

    public int Id;
    public String FeeTypeDef;
    public String FeeTypeDefDesc;
    public float Fee;
    public float OverPrice;
    public String MargeTypeName;
    public String TypeName;
    public boolean IsReachFreeFee;
    public String DisplayTypeName;
    public String DisplayTypeNameForApp;
    public String DeliveryTypeDef;
    public String DeliveryTypeDefGroup;

    public ShoppingCartDeliveryType() {
    }

    private ShoppingCartDeliveryType(Parcel in) {
        this.Id = in.readInt();
        this.FeeTypeDef = in.readString();
        this.FeeTypeDefDesc = in.readString();
        this.Fee = in.readFloat();
        this.OverPrice = in.readFloat();
        this.MargeTypeName = in.readString();
        this.TypeName = in.readString();
        // IsReachFreeFee is stored as an int, 1 for true; any other value reads back as false.
        this.IsReachFreeFee = in.readInt() == 1;
        this.DisplayTypeName = in.readString();
        this.DisplayTypeNameForApp = in.readString();
        this.DeliveryTypeDef = in.readString();
        this.DeliveryTypeDefGroup = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the constructor one for one: an int, two strings, two floats, two
        // strings, an int flag, then four strings.
        dest.writeInt(this.Id);
        dest.writeString(this.FeeTypeDef);
        dest.writeString(this.FeeTypeDefDesc);
        dest.writeFloat(this.Fee);
        dest.writeFloat(this.OverPrice);
        dest.writeString(this.MargeTypeName);
        dest.writeString(this.TypeName);
        dest.writeInt(this.IsReachFreeFee ? 1 : 0);
        dest.writeString(this.DisplayTypeName);
        dest.writeString(this.DisplayTypeNameForApp);
        dest.writeString(this.DeliveryTypeDef);
        dest.writeString(this.DeliveryTypeDefGroup);
    }

    public static final Parcelable.Creator<ShoppingCartDeliveryType> CREATOR = new Parcelable
            .Creator<ShoppingCartDeliveryType>() {
        @Override
        public ShoppingCartDeliveryType createFromParcel(Parcel source) {
            return new ShoppingCartDeliveryType(source);
        }

        @Override
        public ShoppingCartDeliveryType[] newArray(int size) {
            return new ShoppingCartDeliveryType[size];
        }
    };
}
