/*
 * Holds one shopping-cart line item, identified by its SKU, with its prices, discounts, pay and
 * delivery options, promotions and tags. The Parcelable code lets it be passed between Android
 * components. writeToParcel writes every field in a fixed sequence, and the private Parcel
 * constructor reads them back in exactly that sequence, so any field added, removed or reordered
 * must change both places together. Equality and hashing use only SaleProductSKUId. Two items with
 * the same SKU therefore count as the same in sets, maps and list contains/remove, whatever their
 * quantity or price.
 */
package com.torlanix.data.model.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.salepage.SalePageTag;

import java.util.ArrayList;

public final class ShoppingCartSalePageV3 implements Parcelable {

    //1:一般商品 / 2:活動商品 / 5:美人卡(單一商品) / 6:序號卡(單一商品)
    public int SalePageGroupSeq;
    public String Type;

    public int SalePageId;
    public int SaleProductId;
    public int SaleProductSKUId;

    // 出貨方式
    public int ShippingTypeDef;
    public String ShippingTypeDefDesc;
    //到貨日期描述
    public String ShippingDate;
    // 面對面取貨 自由商品  到貨日期描述
    public String ShippingWaitingDays;
    public String Title;
    public int Qty;
    public int QtyLimit;
    public float Price;
    //這個商品得折價券折扣，金額為負數
    public int ECouponDiscount;
    //這個商品得促銷折扣，金額為負數
    public int PromotionDiscount;
    /**
     * 滿件優惠 (Reach Qty Promotion Discount)
     * */
    public int ReachQtyPromotionDiscount;

    public int TotalDiscount;
    public float TotalPayment;
    public float TotalPrice;
    /**
     * 商品可以使用的付款方式
     */
    public ArrayList<ShoppingCartPayType> PayTypeList;

    /**
     * 商品可以選擇的出貨方式
     */
    public ArrayList<ShoppingCartDeliveryType> DeliveryTypeList;

    public String SKUPropertyDisplay;
    public ArrayList<String> SKUPropertyDisplayList;
    public String DateTime;
    public String PicUrl;
    public int SourceCategoryId;
    public int SourceShopCategoryId;
    /**
     * 選中標記
     */
    public boolean IsSelected;
    public String Msg;

    //在未登入下會有這個ID用來區別商品
    public String UnloginId;

    /**
     * 購物車中子商品所套用的促銷活動（優惠不含購物車滿件優惠促銷活動）。
     */
    public ArrayList<ShoppingCartMatchedPromotion> MatchedPromotions;

    /**
     * 是否單次交易限購（為真表示此商品於單次交易內只能購買 1 次）。
     */
    public boolean IsLimit;

    /**
     * Has promotion discount
     */
    public boolean HasPromotion;

    /**
     * 是否有零利率分期付款
     */
    public boolean IsZeroInstallmentRate;

    /**
     * 商品標籤
     */
    public ArrayList<SalePageTag> Tags;

    /**
     * 商品標籤 2.0
     */
    public ArrayList<ShoppingCartTag> TagsV2;

    /**
     * Shop category id list.
     */
    public int[] ShopCategoryIdList;

    /**
     * 稅務設定:稅(TAX)/零稅(ZeroRatedTax)/免稅(NonTax)/未設定(Null)
     */
    public String TaxTypeDef;

    @Override
    public boolean equals(Object object) {
        // Only the SKU id is compared, and instanceof is false for null, so equals(null) returns
        // false. Example: items with SKU 42 and Qty 1 versus Qty 3 are equal.
        if (object instanceof ShoppingCartSalePageV3) {
            return (SaleProductSKUId == ((ShoppingCartSalePageV3) object).SaleProductSKUId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returns the SKU id itself, which keeps hashCode consistent with equals: equal items
        // share a SKU and so share a hash.
        return SaleProductSKUId;
    }

    @Override
    public int describeContents() {
        // Zero means none of the written values are file descriptors.
        return 0;
    }

    /**
     * Fields start at Java defaults (0, false, null) and are set directly, since they are all
     * public.
     */
    public ShoppingCartSalePageV3() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence is the wire format; the constructor below must read the same types in
        // the same sequence.
        dest.writeInt(SalePageGroupSeq);
        dest.writeString(Type);

        dest.writeInt(SalePageId);
        dest.writeInt(SaleProductId);
        dest.writeInt(SaleProductSKUId);

        dest.writeInt(ShippingTypeDef);
        dest.writeString(ShippingTypeDefDesc);
        dest.writeString(ShippingDate);
        dest.writeString(ShippingWaitingDays);

        dest.writeString(Title);
        dest.writeInt(Qty);
        dest.writeInt(QtyLimit);
        dest.writeFloat(Price);

        dest.writeInt(ECouponDiscount);
        dest.writeInt(PromotionDiscount);
        dest.writeInt(ReachQtyPromotionDiscount); //  滿件優惠 (Reach Qty Promotion Discount)
        dest.writeInt(TotalDiscount);
        dest.writeFloat(TotalPayment);
        dest.writeFloat(TotalPrice);

        // writeTypedList accepts a null list and writes -1, which createTypedArrayList turns back
        // into null rather than an empty list.
        dest.writeTypedList(PayTypeList);
        dest.writeTypedList(DeliveryTypeList);

        dest.writeString(SKUPropertyDisplay);
        dest.writeStringList(SKUPropertyDisplayList);

        dest.writeString(DateTime);
        dest.writeString(PicUrl);

        dest.writeInt(SourceCategoryId);
        dest.writeInt(SourceShopCategoryId);

        // Booleans travel as ints: 1 for true, 0 for false.
        dest.writeInt(IsSelected ? 1 : 0);
        dest.writeString(Msg);

        dest.writeString(UnloginId);

        dest.writeTypedList(MatchedPromotions);

        dest.writeInt(IsLimit ? 1 : 0);

        dest.writeInt(HasPromotion ? 1 : 0);

        //是否有零利率分期付款
        dest.writeInt(IsZeroInstallmentRate ? 1 : 0);

        //商品標籤
        dest.writeTypedList(Tags);

        dest.writeTypedList(TagsV2);

        // TaxTypeDef is written before ShopCategoryIdList, the reverse of their declaration order;
        // the reader follows this write order, not the field order.
        dest.writeString(TaxTypeDef);

        // A null array is written as -1, and createIntArray returns null for it.
        dest.writeIntArray(ShopCategoryIdList);
    }

    private ShoppingCartSalePageV3(Parcel in) {
        // A single mismatched read here shifts every later field, so the reads must mirror
        // writeToParcel step for step.
        SalePageGroupSeq = in.readInt();
        Type = in.readString();

        SalePageId = in.readInt();
        SaleProductId = in.readInt();
        SaleProductSKUId = in.readInt();

        ShippingTypeDef = in.readInt();
        ShippingTypeDefDesc = in.readString();
        ShippingDate = in.readString();
        ShippingWaitingDays = in.readString();

        Title = in.readString();
        Qty = in.readInt();
        QtyLimit = in.readInt();
        Price = in.readFloat();

        ECouponDiscount = in.readInt();
        PromotionDiscount = in.readInt();
        ReachQtyPromotionDiscount = in.readInt(); // 滿件優惠 (Reach Qty Promotion Discount)
        TotalDiscount = in.readInt();
        TotalPayment = in.readFloat();
        TotalPrice = in.readFloat();

        PayTypeList = in.createTypedArrayList(ShoppingCartPayType.CREATOR);
        DeliveryTypeList = in.createTypedArrayList(ShoppingCartDeliveryType.CREATOR);

        SKUPropertyDisplay = in.readString();
        SKUPropertyDisplayList = in.createStringArrayList();

        DateTime = in.readString();
        PicUrl = in.readString();

        SourceCategoryId = in.readInt();
        SourceShopCategoryId = in.readInt();

        // Any value other than 1 reads as false.
        IsSelected = (1 == in.readInt());
        Msg = in.readString();

        UnloginId = in.readString();

        MatchedPromotions = in.createTypedArrayList(ShoppingCartMatchedPromotion.CREATOR);

        IsLimit = (1 == in.readInt());

        HasPromotion = (1 == in.readInt());

        IsZeroInstallmentRate = (1 == in.readInt());

        //商品標籤
        Tags = in.createTypedArrayList(SalePageTag.CREATOR);

        TagsV2 = in.createTypedArrayList(ShoppingCartTag.CREATOR);

        TaxTypeDef = in.readString();

        ShopCategoryIdList = in.createIntArray();
    }

    /**
     * Android and the createTypedArrayList calls find this field by its name, CREATOR, when
     * rebuilding items from a Parcel.
     */
    public static final Parcelable.Creator<ShoppingCartSalePageV3> CREATOR = new Parcelable
            .Creator<ShoppingCartSalePageV3>() {
        @Override
        public ShoppingCartSalePageV3 createFromParcel(Parcel in) {
            return new ShoppingCartSalePageV3(in);
        }

        @Override
        public ShoppingCartSalePageV3[] newArray(int size) {
            // Returns an array of the requested size filled with nulls.
            return new ShoppingCartSalePageV3[size];
        }
    };
}
