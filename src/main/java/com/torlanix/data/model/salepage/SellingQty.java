/*
 * Pairs a SKU id with its stock count and moves both through a Parcel as two ints.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stock of one SKU (request 505 list items).
 */
public final class SellingQty implements Parcelable {

    public int SaleProductSKUId;
    public int SellingQty;

    public SellingQty() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private SellingQty(Parcel in) {
        // Both values are ints, so reading them in the opposite order would silently swap them: id
        // 12 with stock 3 would come back as id 3 with stock 12.
        this.SaleProductSKUId = in.readInt();
        this.SellingQty = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.SaleProductSKUId);
        dest.writeInt(this.SellingQty);
    }

    public static final Creator<SellingQty> CREATOR = new Creator<SellingQty>() {
        @Override
        public SellingQty createFromParcel(Parcel source) {
            return new SellingQty(source);
        }

        @Override
        public SellingQty[] newArray(int size) {
            return new SellingQty[size];
        }
    };
}
