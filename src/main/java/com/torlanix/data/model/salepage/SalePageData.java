/*
 * Full sale-page record carried between Android components in a Parcel. writeToParcel and the
 * private constructor walk the fields in one fixed order. Nested model lists go out with
 * writeTypedList and come back through the matching type's CREATOR. String lists use
 * writeStringList, and arrays use writeIntArray or writeStringArray. Booleans are ints, except
 * IsShowTradesOrderList, which is a single byte. The stream carries no field names, so the two
 * methods must stay in lockstep: one skipped or misordered field shifts every value after it.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.ecoupon.ECouponShopECoupon;
import com.torlanix.data.model.installment.InstallmentShopInstallmentList;
import com.torlanix.data.model.promotion.Promotion;

import java.util.ArrayList;

public final class SalePageData implements Parcelable {
    /**
     * First on the wire. As a typed list, its elements must be SKUPropertySet instances so that
     * SKUPropertySet.CREATOR can rebuild them.
     */
    public ArrayList<SKUPropertySet> SKUPropertySetList;
    // Common
    public int Id;
    public String SubTitle;
    public String Title;
    public String SubDescript;
    public int RangeDef;

    public float SuggestPrice;
    public float Price;

    public int OptionalGiftCount;
    public String ShortDescription;
    public int ImageCount;
    public String SellingStartDateTime;
    public ArrayList<SalePageImage> ImageList;
    public int GoodsSKUIdList[];

    public ArrayList<SalePageMajor> MajorList; // Major

    public String ExtraList[];
    public String GiftList[];
    public String OptionalGiftList[];

    public String CreateDateTime;

    public ArrayList<SalePageNotKeyProperty> NotKeyPropertyList;
    public int MajorSKUIdList[];
    public String CategoryText;
    public int CategoryId;
    public int ShopCategoryId;
    public boolean HasMoreInfo;
    public boolean HasSKU;
    public String StatusDef;
    public int Sort;
    public String SalePageCreateDateTime;

    public String DeliverTypeList[];

    public String DeliverTypeSet;
    public ArrayList<SalePageShippingType> ShippingTypeList;
    public String PayTypeList[];

    public ArrayList<String> PayTypeDefList;

    public int NextSalePageId;
    public int PrevSalePageId;
    public int ShopId;
    public String ShopName;
    public String ShopIcon;

    public boolean IsShareToBuy;

    public ArrayList<Promotion> Promotions;
    public ArrayList<String> ServiceInfoList;
    public ArrayList<InstallmentShopInstallmentList> InstallmentList;

    public ArrayList<ECouponShopECoupon> ECoupons;

    // Show sale quantity
    public boolean IsShowSoldQty;
    public int SoldQty;

    public boolean IsShowTradesOrderList;
    public TradesOrderListUri TradesOrderListUri;

    public SalePageData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the list size, or a null marker, and then each element's own
        // fields without any class name. The reader must therefore name the exact element CREATOR,
        // which the constructor does for each list field.
        dest.writeTypedList(this.SKUPropertySetList);
        dest.writeInt(this.Id);
        dest.writeString(this.SubTitle);
        dest.writeString(this.Title);
        dest.writeString(this.SubDescript);
        dest.writeInt(this.RangeDef);
        dest.writeFloat(this.SuggestPrice);
        dest.writeFloat(this.Price);
        dest.writeInt(this.OptionalGiftCount);
        dest.writeString(this.ShortDescription);
        dest.writeInt(this.ImageCount);
        dest.writeString(this.SellingStartDateTime);
        dest.writeTypedList(this.ImageList);
        dest.writeIntArray(this.GoodsSKUIdList);
        dest.writeTypedList(this.MajorList);
        dest.writeStringArray(this.ExtraList);
        dest.writeStringArray(this.GiftList);
        dest.writeStringArray(this.OptionalGiftList);
        dest.writeString(this.CreateDateTime);
        dest.writeTypedList(this.NotKeyPropertyList);
        dest.writeIntArray(this.MajorSKUIdList);
        dest.writeString(this.CategoryText);
        dest.writeInt(this.CategoryId);
        dest.writeInt(this.ShopCategoryId);
        dest.writeInt(this.HasMoreInfo ? 1 : 0);
        dest.writeInt(this.HasSKU ? 1 : 0);
        dest.writeString(this.StatusDef);
        dest.writeInt(this.Sort);
        dest.writeString(this.SalePageCreateDateTime);

        dest.writeStringArray(this.DeliverTypeList);

        dest.writeString(this.DeliverTypeSet);

        dest.writeTypedList(this.ShippingTypeList);

        dest.writeStringArray(this.PayTypeList);
        // PayTypeDefList is an ArrayList<String>, so it uses writeStringList and
        // createStringArrayList. PayTypeList is a String[] and uses writeStringArray instead. The
        // two forms are read by different calls and cannot be swapped on the reading side.
        dest.writeStringList(this.PayTypeDefList);

        dest.writeInt(this.NextSalePageId);
        dest.writeInt(this.PrevSalePageId);
        dest.writeInt(this.ShopId);
        dest.writeString(this.ShopName);
        dest.writeString(this.ShopIcon);

        dest.writeInt(this.IsShareToBuy ? 1 : 0);

        // Each Promotion is written inline using Promotion's own layout. Any change to that layout
        // changes this stream as well.
        dest.writeTypedList(this.Promotions);

        dest.writeStringList(this.ServiceInfoList);

        dest.writeTypedList(this.InstallmentList);

        dest.writeTypedList(this.ECoupons);

        dest.writeInt(this.IsShowSoldQty ? 1 : 0);
        dest.writeInt(this.SoldQty);
        // The only boolean here written as a byte, so it must be read with readByte. The reader
        // treats any non-zero byte as true, while the int flags need exactly 1.
        dest.writeByte((byte) (this.IsShowTradesOrderList ? 1 : 0));
        // Written with its class name and flags 0. A null value is allowed and comes back null.
        dest.writeParcelable(this.TradesOrderListUri, 0);
    }

    private SalePageData(Parcel in) {
        // createTypedArrayList returns null when null was written, so a null list on the sending
        // side stays null instead of becoming empty.
        this.SKUPropertySetList = in.createTypedArrayList(SKUPropertySet.CREATOR);
        this.Id = in.readInt();
        this.SubTitle = in.readString();
        this.Title = in.readString();
        this.SubDescript = in.readString();
        this.RangeDef = in.readInt();
        this.SuggestPrice = in.readFloat();
        this.Price = in.readFloat();
        this.OptionalGiftCount = in.readInt();
        this.ShortDescription = in.readString();
        this.ImageCount = in.readInt();
        this.SellingStartDateTime = in.readString();
        this.ImageList = in.createTypedArrayList(SalePageImage.CREATOR);
        this.GoodsSKUIdList = in.createIntArray();
        this.MajorList = in.createTypedArrayList(SalePageMajor.CREATOR);
        this.ExtraList = in.createStringArray();
        this.GiftList = in.createStringArray();
        this.OptionalGiftList = in.createStringArray();
        this.CreateDateTime = in.readString();
        this.NotKeyPropertyList = in.createTypedArrayList(SalePageNotKeyProperty.CREATOR);
        this.MajorSKUIdList = in.createIntArray();
        this.CategoryText = in.readString();
        this.CategoryId = in.readInt();
        this.ShopCategoryId = in.readInt();
        // Int-encoded booleans decode as true only when the int is exactly 1.
        this.HasMoreInfo = in.readInt() == 1;
        this.HasSKU = in.readInt() == 1;
        this.StatusDef = in.readString();
        this.Sort = in.readInt();
        this.SalePageCreateDateTime = in.readString();

        this.DeliverTypeList = in.createStringArray();

        this.DeliverTypeSet = in.readString();
        this.ShippingTypeList = in.createTypedArrayList(SalePageShippingType.CREATOR);

        this.PayTypeList = in.createStringArray();
        this.PayTypeDefList = in.createStringArrayList();

        this.NextSalePageId = in.readInt();
        this.PrevSalePageId = in.readInt();
        this.ShopId = in.readInt();
        this.ShopName = in.readString();
        this.ShopIcon = in.readString();

        this.IsShareToBuy = in.readInt() == 1;

        this.Promotions = in.createTypedArrayList(Promotion.CREATOR);

        this.ServiceInfoList = in.createStringArrayList();

        this.InstallmentList = in.createTypedArrayList(InstallmentShopInstallmentList.CREATOR);

        this.ECoupons = in.createTypedArrayList(ECouponShopECoupon.CREATOR);

        this.IsShowSoldQty = in.readInt() == 1;
        this.SoldQty = in.readInt();

        this.IsShowTradesOrderList = in.readByte() != 0;
        // The loader of TradesOrderListUri is passed so readParcelable can find and create the
        // class whose name was written.
        this.TradesOrderListUri = in.readParcelable(TradesOrderListUri.class.getClassLoader());

    }

    public static final Creator<SalePageData> CREATOR
            = new Creator<SalePageData>() {
        public SalePageData createFromParcel(Parcel in) {
            return new SalePageData(in);
        }

        public SalePageData[] newArray(int size) {
            return new SalePageData[size];
        }
    };

}
