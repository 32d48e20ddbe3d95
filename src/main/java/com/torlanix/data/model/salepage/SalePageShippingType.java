/*
 * One shipping option for a sale page: fee type, threshold price, fee and two flags, parcelled in
 * declaration order. writeToParcel and the private constructor must keep the same order and types:
 * strings, floats, ints, and booleans as 1 or 0 ints. A mismatch misreads this record and
 * everything after it in a SalePageData stream.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

public final class SalePageShippingType implements Parcelable {

    public String FeeTypeDef;
    public String FeeTypeDefDesc;
    public float OverPrice;
    public String TypeName;
    public float Fee;
    public int SupplierId;
    public int ShopId;
    public boolean IsEnabled;
    public boolean IsDefault;
    public String ShippingTypeDef;
    public String DisplayString;

    public SalePageShippingType() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.FeeTypeDef);
        dest.writeString(this.FeeTypeDefDesc);
        dest.writeFloat(this.OverPrice);
        dest.writeString(this.TypeName);
        dest.writeFloat(this.Fee);
        dest.writeInt(this.SupplierId);
        dest.writeInt(this.ShopId);
        // IsEnabled and IsDefault go out as 1 or 0. The reader treats only 1 as true, so both
        // round-trip exactly.
        dest.writeInt(this.IsEnabled ? 1 : 0);
        dest.writeInt(this.IsDefault ? 1 : 0);
        dest.writeString(this.ShippingTypeDef);
        dest.writeString(this.DisplayString);
    }

    private SalePageShippingType(Parcel in) {
        this.FeeTypeDef = in.readString();
        this.FeeTypeDefDesc = in.readString();
        this.OverPrice = in.readFloat();
        this.TypeName = in.readString();
        this.Fee = in.readFloat();
        this.SupplierId = in.readInt();
        this.ShopId = in.readInt();
        this.IsEnabled = in.readInt() == 1;
        this.IsDefault = in.readInt() == 1;
        this.ShippingTypeDef = in.readString();
        this.DisplayString = in.readString();
    }

    /**
     * SalePageData uses this CREATOR, through createTypedArrayList, to rebuild each element of its
     * ShippingTypeList.
     */
    public static final Creator<SalePageShippingType> CREATOR
            = new Creator<SalePageShippingType>() {
        public SalePageShippingType createFromParcel(Parcel in) {
            return new SalePageShippingType(in);
        }

        public SalePageShippingType[] newArray(int size) {
            return new SalePageShippingType[size];
        }
    };

}
