/*
 * One major option of a sale page, parcelled field by field in declaration order. Its SKU list is
 * written as a typed list of SKUData and sits inline in the middle of the record. It is read back
 * through SKUData.CREATOR.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SalePageMajor implements Parcelable {

    public String Title;
    public int Price;
    public ArrayList<SKUData> SKUList;
    public int ShippingTypeDef;
    public String ShippingTypeDefDesc;
    public String ShippingDate;
    public String ShippingWaitingDays;
    public int SaleProductId;

    public SalePageMajor() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString( this.Title );
        dest.writeInt( this.Price );
        // SKUList sits between Price and ShippingTypeDef. The reader must consume the whole list
        // through SKUData.CREATOR before reading ShippingTypeDef, so any layout change in SKUData
        // shifts every field after it.
        dest.writeTypedList( this.SKUList );
        dest.writeInt( this.ShippingTypeDef );
        dest.writeString( this.ShippingTypeDefDesc );
        dest.writeString( this.ShippingDate );
        dest.writeString( this.ShippingWaitingDays );
        dest.writeInt( this.SaleProductId );
    }


    /**
     * Reads the same int, list, int and string sequence that writeToParcel writes. Price is an int
     * here and is read with readInt.
     */
    private SalePageMajor( Parcel in ) {
        this.Title = in.readString();
        this.Price = in.readInt();
        this.SKUList = in.createTypedArrayList(SKUData.CREATOR);
        this.ShippingTypeDef = in.readInt();
        this.ShippingTypeDefDesc = in.readString();
        this.ShippingDate = in.readString();
        this.ShippingWaitingDays = in.readString();
        this.SaleProductId = in.readInt();
    }

    public static final Creator<SalePageMajor> CREATOR
            = new Creator<SalePageMajor>() {
        public SalePageMajor createFromParcel( Parcel in ) {
            return new SalePageMajor( in );
        }

        public SalePageMajor[] newArray( int size ) {
            return new SalePageMajor[ size ];
        }
    };
}
