/*
 * Hot-sale ranking entry that can be parcelled. Its twelve fields are written in declaration order
 * as longs, strings, ints and floats, with isFav as a 1 or 0 int. The private constructor reads
 * them back in the same sequence. Each read must match the width of its write: reading an int
 * where a long was written would shift every field after it.
 */
package com.torlanix.data.model.ranking;

import android.os.Parcel;
import android.os.Parcelable;

public final class SaleRankingData implements Parcelable {
    public long HotSaleRanking_Id;
    public long HotSaleRanking_SalePageId;
    public String HotSaleRanking_PeriodDef;
    public int HotSaleRanking_Rank;
    public int HotSaleRanking_ShopId;
    public int HotSaleRanking_TotalSaleQty;
    public String HotSaleRanking_SalePageTitle;
    public String HotSaleRanking_PicUrl;
    public float HotSaleRanking_Price;
    public float HotSaleRanking_SuggestPrice;
    public String HotSaleRanking_Source;
    public boolean isFav;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both ids are longs and must be read back with readLong. Writing either in any other
        // width would desynchronise every read that follows.
        dest.writeLong(this.HotSaleRanking_Id);
        dest.writeLong(this.HotSaleRanking_SalePageId);
        dest.writeString(this.HotSaleRanking_PeriodDef);
        dest.writeInt(this.HotSaleRanking_Rank);
        dest.writeInt(this.HotSaleRanking_ShopId);
        dest.writeInt(this.HotSaleRanking_TotalSaleQty);
        dest.writeString(this.HotSaleRanking_SalePageTitle);
        dest.writeString(this.HotSaleRanking_PicUrl);
        // Both prices travel as floats, so they keep only float precision across the parcel.
        dest.writeFloat(this.HotSaleRanking_Price);
        dest.writeFloat(this.HotSaleRanking_SuggestPrice);
        dest.writeString(this.HotSaleRanking_Source);
        // isFav goes out as 1 or 0. The reader treats only 1 as true.
        dest.writeInt(this.isFav ? 1 : 0);
    }

    /**
     * The public no-argument constructor leaves every field at its default (0, null or false), for
     * callers to fill in directly.
     */
    public SaleRankingData() {

    }

    private SaleRankingData(Parcel in) {
        HotSaleRanking_Id = in.readLong();
        HotSaleRanking_SalePageId = in.readLong();
        HotSaleRanking_PeriodDef = in.readString();
        HotSaleRanking_Rank = in.readInt();
        HotSaleRanking_ShopId = in.readInt();
        HotSaleRanking_TotalSaleQty = in.readInt();
        HotSaleRanking_SalePageTitle = in.readString();
        HotSaleRanking_PicUrl = in.readString();
        HotSaleRanking_Price = in.readFloat();
        HotSaleRanking_SuggestPrice = in.readFloat();
        HotSaleRanking_Source = in.readString();
        isFav = in.readInt()==1;
    }

    public static final Creator<SaleRankingData> CREATOR = new Creator<SaleRankingData>() {
        @Override
        public SaleRankingData createFromParcel(Parcel source) {
            return new SaleRankingData(source);
        }

        @Override
        public SaleRankingData[] newArray(int size) {
            return new SaleRankingData[size];
        }
    };
}
