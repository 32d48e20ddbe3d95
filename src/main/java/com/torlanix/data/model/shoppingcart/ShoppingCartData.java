/*
 * Gathers the full state of one shop's shopping cart and copies it through a Parcel: item lists,
 * payment, delivery, promotion, coupon, checkout and installment options, computed totals and
 * discounts, the user's current selections and tracking values. The private constructor reads
 * every value in the order writeToParcel writes it: lists first, then totals, then selections,
 * with the selected checkout type embedded in place. Nested classes each parcel themselves through
 * their own CREATOR, so their layouts are part of this one.
 */
package com.torlanix.data.model.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.ecoupon.ECouponCouponDetail;
import com.torlanix.data.model.installment.InstallmentShopInstallmentList;

import java.util.ArrayList;

public final class ShoppingCartData implements Parcelable {

    /**
     * Available and sold-out items share the type ShoppingCartSalePageV3 but are kept as two
     * separate lists, parcelled one after the other.
     */
    public ArrayList<ShoppingCartSalePageV3> SalePageList;
    public ArrayList<ShoppingCartSalePageV3> SoldoutSalePageList;
    public ArrayList<ShoppingCartPayType> PayTypeList;
    public ArrayList<ShoppingCartDeliveryType> DeliveryTypeList;
    public ArrayList<ShoppingCartPromotion> PromotionList;

    public ArrayList<ShoppingCartReachQty> ReachQtyPromotionList;
    public ArrayList<ECouponCouponDetail> ECouponList;
    public ArrayList<ShoppingCartCheckoutTypeV3> CheckoutTypeList;
    public boolean HasActiveEcouponCode;
    public String EcoupontTitle;

    public ArrayList<InstallmentShopInstallmentList> InstallmentList;

    /**
     * Totals mix float and int fields; each must be written and read with the matching Parcel
     * call, since a mismatched call reads the same four bytes as the wrong type instead of
     * failing.
     */
    public float TotalPrice;
    public int TotalQty;
    public float TotalPayment;
    public float TotalPriceWithReachQtyDiscount;
    public int ECouponDiscount;
    public int PromotionDiscount;
    public int TotalPromotionDiscount;
    public int TotalDiscount;
    public int ShippingFee;

    public int SelectedShopShippingTypeId;
    public String SelectedShopShippingTypeTypeDef;
    public String SelectedPayType;
    public int SelectedECouponSlaveId;
    public int SelectedInstallmentId;
    public ShoppingCartCheckoutTypeV3 SelectedCheckoutType;
    public boolean IsSelected;
    public int ShopId;
    public String ShopName;
    public String TradesOrderCode;
    public int ShopInstallmentLowestLimitAmt;

    /**
     * MemberShopId is declared before the tracking fields but is written and read last, after
     * TrackDeviceTypeDef; its parcel position comes from the two methods, not from declaration
     * order.
     */
    public int MemberShopId;

    public String TrackAppVersion;

    public int TrackSourceTypeDef;

    public int TrackChannelTypeDef;

    public int TrackDeviceTypeDef;

    public ShoppingCartData() {
    }

    private ShoppingCartData(Parcel in) {
        this.SalePageList = in.createTypedArrayList(ShoppingCartSalePageV3.CREATOR);
        this.SoldoutSalePageList = in.createTypedArrayList(ShoppingCartSalePageV3.CREATOR);
        this.PayTypeList = in.createTypedArrayList(ShoppingCartPayType.CREATOR);
        this.DeliveryTypeList = in.createTypedArrayList(ShoppingCartDeliveryType.CREATOR);
        this.PromotionList = in.createTypedArrayList(
                ShoppingCartPromotion.CREATOR);
        this.ReachQtyPromotionList = in.createTypedArrayList(ShoppingCartReachQty.CREATOR);
        this.ECouponList = in.createTypedArrayList(ECouponCouponDetail.CREATOR);
        this.CheckoutTypeList = in.createTypedArrayList(ShoppingCartCheckoutTypeV3.CREATOR);
        // Boolean flags travel as 1 or 0 ints.
        this.HasActiveEcouponCode = in.readInt() == 1;
        this.EcoupontTitle = in.readString();

        this.InstallmentList = in.createTypedArrayList(InstallmentShopInstallmentList.CREATOR);

        this.TotalPrice = in.readFloat();
        this.TotalQty = in.readInt();
        this.TotalPayment = in.readFloat();
        this.TotalPriceWithReachQtyDiscount = in.readFloat();
        this.ECouponDiscount = in.readInt();
        this.PromotionDiscount = in.readInt();
        this.TotalPromotionDiscount = in.readInt();
        this.TotalDiscount = in.readInt();
        this.ShippingFee = in.readInt();
        this.SelectedShopShippingTypeId = in.readInt();
        this.SelectedShopShippingTypeTypeDef = in.readString();
        this.SelectedPayType = in.readString();
        this.SelectedECouponSlaveId = in.readInt();
        this.SelectedInstallmentId = in.readInt();
        // Read by calling the creator directly, with no presence marker, matching the direct
        // writeToParcel call; this always builds a fresh checkout type instance.
        this.SelectedCheckoutType = ShoppingCartCheckoutTypeV3.CREATOR.createFromParcel(in);
        this.IsSelected = in.readInt() == 1;
        this.ShopId = in.readInt();
        this.ShopName = in.readString();
        this.TradesOrderCode = in.readString();
        this.ShopInstallmentLowestLimitAmt = in.readInt();
        this.TrackAppVersion = in.readString();
        this.TrackSourceTypeDef = in.readInt();
        this.TrackChannelTypeDef = in.readInt();
        this.TrackDeviceTypeDef = in.readInt();
        this.MemberShopId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Lists go first, in the order the constructor expects; writeTypedList calls each
        // element's own writeToParcel.
        dest.writeTypedList(this.SalePageList);
        dest.writeTypedList(this.SoldoutSalePageList);
        dest.writeTypedList(this.PayTypeList);
        dest.writeTypedList(this.DeliveryTypeList);
        dest.writeTypedList(this.PromotionList);
        dest.writeTypedList(this.ReachQtyPromotionList);
        dest.writeTypedList(this.ECouponList);
        dest.writeTypedList(this.CheckoutTypeList);
        dest.writeInt(this.HasActiveEcouponCode ? 1 : 0);
        dest.writeString(this.EcoupontTitle);

        dest.writeTypedList(this.InstallmentList);

        dest.writeFloat(this.TotalPrice);
        dest.writeInt(this.TotalQty);
        dest.writeFloat(this.TotalPayment);
        dest.writeFloat(this.TotalPriceWithReachQtyDiscount);
        dest.writeInt(this.ECouponDiscount);
        dest.writeInt(this.PromotionDiscount);
        dest.writeInt(this.TotalPromotionDiscount);
        dest.writeInt(this.TotalDiscount);
        dest.writeInt(this.ShippingFee);
        dest.writeInt(this.SelectedShopShippingTypeId);
        dest.writeString(this.SelectedShopShippingTypeTypeDef);
        dest.writeString(this.SelectedPayType);
        dest.writeInt(this.SelectedECouponSlaveId);
        dest.writeInt(this.SelectedInstallmentId);
        // Written in place through its own writeToParcel, so its fields sit between
        // SelectedInstallmentId and IsSelected; SelectedCheckoutType must be set before writing,
        // as a null here throws NullPointerException.
        this.SelectedCheckoutType.writeToParcel(dest, flags);
        dest.writeInt(this.IsSelected ? 1 : 0);
        dest.writeInt(this.ShopId);
        dest.writeString(this.ShopName);
        dest.writeString(this.TradesOrderCode);
        dest.writeInt(this.ShopInstallmentLowestLimitAmt);
        dest.writeString(this.TrackAppVersion);
        dest.writeInt(this.TrackSourceTypeDef);
        dest.writeInt(this.TrackChannelTypeDef);
        dest.writeInt(this.TrackDeviceTypeDef);
        // A new field means appending a write here and a matching read at the end of the
        // constructor.
        dest.writeInt(this.MemberShopId);
    }

    public static final Parcelable.Creator<ShoppingCartData> CREATOR = new Parcelable
            .Creator<ShoppingCartData>() {
        @Override
        public ShoppingCartData createFromParcel(Parcel source) {
            return new ShoppingCartData(source);
        }

        @Override
        public ShoppingCartData[] newArray(int size) {
            return new ShoppingCartData[size];
        }
    };
}
