/*
 * Holds a summary of one sale page (ids, titles, prices, favourite flag, pictures, delivery and
 * promotion flags, tags) and copies it through an Android Parcel. The private Parcel constructor
 * reads every value in exactly the order writeToParcel writes it, and CREATOR is what Android uses
 * to rebuild instances. The public no-argument constructor leaves all fields at their defaults for
 * code that sets them directly.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SalePageShort implements Parcelable {

    public int ShopId;
    public int SalePageId;
    public String Title;
    public String SubTitle;
    public float Price;
    public float SuggestPrice;
    public boolean IsFav;
    public String SellingStartDateTime;
    public int Sort;
    public int PV;           //瀏覽次數
    public String PicUrl;    //圖片Url
    public String[] PicList; //圖片清單
    public int ImageCount;
    public boolean IsFreeFee;
    public boolean IsHasStoreDelivery;
    public boolean IsHasLowTemperature;
    public boolean IsHasPromotion;
    public ArrayList<SalePageTag> Tags;

    public SalePageShort() {
    }

    private SalePageShort(Parcel in) {
        this.ShopId = in.readInt();
        this.SalePageId = in.readInt();
        this.Title = in.readString();
        this.SubTitle = in.readString();
        this.Price = in.readFloat();
        // Booleans travel as an int, 1 for true and 0 for false; only exactly 1 reads back as
        // true.
        this.IsFav = (in.readInt() == 1);
        this.SellingStartDateTime = in.readString();
        this.Sort = in.readInt();
        this.PV = in.readInt();
        this.PicUrl = in.readString();
        this.PicList = in.createStringArray();
        // SuggestPrice is declared next to Price but sits after PicList in the parcel; this read
        // must stay at this point to match the write, or every later field would come from the
        // wrong bytes.
        this.SuggestPrice = in.readFloat();
        this.ImageCount = in.readInt();
        this.IsFreeFee = in.readInt() == 1;
        this.IsHasStoreDelivery = in.readInt() == 1;
        this.IsHasLowTemperature = in.readInt() == 1;
        this.IsHasPromotion = in.readInt() == 1;
        // Tags are rebuilt through SalePageTag.CREATOR, so that class's own field order is part of
        // this layout.
        this.Tags = in.createTypedArrayList(SalePageTag.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ShopId);
        dest.writeInt(this.SalePageId);
        dest.writeString(this.Title);
        dest.writeString(this.SubTitle);
        dest.writeFloat(this.Price);
        dest.writeInt(this.IsFav ? 1 : 0);
        dest.writeString(this.SellingStartDateTime);
        dest.writeInt(this.Sort);
        dest.writeInt(this.PV);
        dest.writeString(this.PicUrl);
        dest.writeStringArray(this.PicList);
        dest.writeFloat(this.SuggestPrice);
        dest.writeInt(this.ImageCount);
        dest.writeInt(this.IsFreeFee ? 1 : 0);
        dest.writeInt(this.IsHasStoreDelivery ? 1 : 0);
        dest.writeInt(this.IsHasLowTemperature ? 1 : 0);
        dest.writeInt(this.IsHasPromotion ? 1 : 0);
        // Parcel stores values without names, so a new field must be written here and read in the
        // constructor at the same position.
        dest.writeTypedList(this.Tags);
    }

    public static final Parcelable.Creator<SalePageShort> CREATOR = new Parcelable.Creator<SalePageShort>() {
        @Override
        public SalePageShort createFromParcel(Parcel source) {
            return new SalePageShort(source);
        }

        @Override
        public SalePageShort[] newArray(int size) {
            return new SalePageShort[size];
        }
    };
}
