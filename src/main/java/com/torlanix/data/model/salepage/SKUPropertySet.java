package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sellable SKU of a sale page: its ids, the per-order limit (OnceQty, 0 = no limit), the
 * property names it stands for ("Red;L") and its stock (SellingQty, filled from request 505).
 */
public class SKUPropertySet implements Parcelable {

    public int SaleProductSKUId;
    public int GoodsSKUId;
    public int OnceQty;
    public String PropertyNameSet;
    public String PropertySet;
    public int SellingQty;

    public SKUPropertySet() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them. SKUPropertySetWithPic reads its own
     * fields after these.
     */
    protected SKUPropertySet(Parcel in) {
        this.SaleProductSKUId = in.readInt();
        this.GoodsSKUId = in.readInt();
        this.OnceQty = in.readInt();
        this.PropertyNameSet = in.readString();
        this.PropertySet = in.readString();
        this.SellingQty = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.SaleProductSKUId);
        dest.writeInt(this.GoodsSKUId);
        dest.writeInt(this.OnceQty);
        dest.writeString(this.PropertyNameSet);
        dest.writeString(this.PropertySet);
        dest.writeInt(this.SellingQty);
    }

    public static final Creator<SKUPropertySet> CREATOR = new Creator<SKUPropertySet>() {
        @Override
        public SKUPropertySet createFromParcel(Parcel source) {
            return new SKUPropertySet(source);
        }

        @Override
        public SKUPropertySet[] newArray(int size) {
            return new SKUPropertySet[size];
        }
    };
}
