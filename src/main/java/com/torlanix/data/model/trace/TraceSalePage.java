/*
 * Holds a sale-page summary: id, title, prices, SKU, picture, category, shop details and delivery
 * and promotion flags, all passed between components as a Parcelable. writeToParcel and the
 * private Parcel constructor must handle the same fields in the same order. Booleans are encoded
 * as ints, and any read value other than 1 becomes false. Two strings are written in a different
 * order from their declarations, which the reader follows.
 */
package com.torlanix.data.model.trace;

import android.os.Parcel;
import android.os.Parcelable;

public final class TraceSalePage implements Parcelable {
    public int SalePageId;
    public String DateTime;
    public String Title;
    public int Price;
    public int SuggestPrice;
    public boolean HasSKU;
    public int SKUId;
    public String PicUrl;
    public int Cid;
    public boolean IsFreeShippingFee;
    public boolean IsStoreDelivery;
    public boolean IsHasLowTemperature;
    public boolean IsHasPromotion;
    public String ShopLogoUrl;
    public String ShopName;
    public int ShopId;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields start at Java defaults and are filled through their public access.
     */
    public TraceSalePage() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(SalePageId);
        dest.writeString(DateTime);
        dest.writeString(Title);
        dest.writeInt(Price);
        dest.writeInt(SuggestPrice);
        // true is written as 1 and false as 0, matching the 1 == checks when reading.
        dest.writeInt(HasSKU ? 1 : 0);
        dest.writeInt(SKUId);
        dest.writeString(PicUrl);
        dest.writeInt(Cid);
        dest.writeInt(IsFreeShippingFee ? 1 : 0);
        dest.writeInt(IsStoreDelivery ? 1 : 0);
        dest.writeInt(IsHasLowTemperature ? 1 : 0);
        dest.writeInt(IsHasPromotion ? 1 : 0);
        // ShopName comes before ShopLogoUrl, the reverse of their declaration order; the
        // constructor reads them in this same order.
        dest.writeString(ShopName);
        dest.writeString(ShopLogoUrl);
        dest.writeInt(ShopId);
    }

    /**
     * Reads must follow writeToParcel exactly, or every later field receives the wrong value.
     */
    private TraceSalePage(Parcel in) {
        SalePageId = in.readInt();
        DateTime = in.readString();
        Title = in.readString();
        Price = in.readInt();
        SuggestPrice = in.readInt();
        HasSKU = (1 == in.readInt());
        SKUId = in.readInt();
        PicUrl = in.readString();
        Cid = in.readInt();
        IsFreeShippingFee = (1 == in.readInt());
        IsStoreDelivery = (1 == in.readInt());
        IsHasLowTemperature = (1 == in.readInt());
        IsHasPromotion = (1 == in.readInt());
        ShopName = in.readString();
        ShopLogoUrl = in.readString();
        ShopId = in.readInt();
    }

    public static final Parcelable.Creator<TraceSalePage> CREATOR =
            new Parcelable.Creator<TraceSalePage>() {
                @Override
                public TraceSalePage createFromParcel(Parcel in) {
                    return new TraceSalePage(in);
                }

                @Override
                public TraceSalePage[] newArray(int size) {
                    // The array holds nulls until the caller fills it.
                    return new TraceSalePage[size];
                }
            };
}
