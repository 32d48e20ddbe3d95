/*
 * Wraps the cart preview in a tree of Parcelables: ShoppingCartPreview holds one
 * ShoppingCartPreviewData, which holds the list of ShoppingCartShopShort. writeParcelable stores
 * the data's class name and then calls its writeToParcel, which writes the shop list with
 * writeTypedList. Reading mirrors this through each CREATOR.
 */
package com.torlanix.data.model.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Cart preview over all shops (request 908).
 */
public final class ShoppingCartPreview implements Parcelable {

    public ShoppingCartPreviewData Data;

    public ShoppingCartPreview() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private ShoppingCartPreview(Parcel in) {
        // readParcelable needs a class loader that can find ShoppingCartPreviewData; a null Data
        // written by writeParcelable reads back as null.
        this.Data = in.readParcelable(ShoppingCartPreviewData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.Data, flags);
    }

    public static final Creator<ShoppingCartPreview> CREATOR = new Creator<ShoppingCartPreview>() {
        @Override
        public ShoppingCartPreview createFromParcel(Parcel source) {
            return new ShoppingCartPreview(source);
        }

        @Override
        public ShoppingCartPreview[] newArray(int size) {
            return new ShoppingCartPreview[size];
        }
    };

    /**
     * Static nested class, so it can be built and read from a parcel without an outer
     * ShoppingCartPreview instance.
     */
    public static final class ShoppingCartPreviewData implements Parcelable {

        public ArrayList<ShoppingCartShopShort> ShopList;

        public ShoppingCartPreviewData() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        private ShoppingCartPreviewData(Parcel in) {
            // createTypedArrayList returns null when a null list was written, and otherwise builds
            // each shop through ShoppingCartShopShort.CREATOR.
            this.ShopList = in.createTypedArrayList(ShoppingCartShopShort.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.ShopList);
        }

        public static final Creator<ShoppingCartPreviewData> CREATOR = new Creator<ShoppingCartPreviewData>() {
            @Override
            public ShoppingCartPreviewData createFromParcel(Parcel source) {
                return new ShoppingCartPreviewData(source);
            }

            @Override
            public ShoppingCartPreviewData[] newArray(int size) {
                return new ShoppingCartPreviewData[size];
            }
        };
    }
}
