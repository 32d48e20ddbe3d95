/*
 * Holds the result of one reach-quantity promotion for the cart: the sale page ids it covers,
 * whether the quantity was reached, totals, the promotion id and its calculated conditions. Values
 * come from JSON through Gson or from the Parcel constructor. No setters are present, and the
 * getters only return fields.
 */
package com.torlanix.data.model.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ShoppingCartReachQty implements Parcelable {


    /**
     * The JSON key SalePageIdList fills this int array, which is the first value in the parcel.
     */
    @SerializedName("SalePageIdList")
    private int[] mSalePageIdLists;

    @SerializedName("IsReachQty")
    private boolean mIsReachQty;

    @SerializedName("TotalQty")
    private int mTotalQty;

    @SerializedName("TotalPayment")
    private float mTotalPayment;

    @SerializedName("PromotionId")
    private int mPromotionId;

    @SerializedName("CalculatedConditions")
    private List<ShoppingCartCalculatedCondition> mCalculatedConditions;

    public ShoppingCartReachQty() {
    }

    public int[] getSalePageIdLists() {
        return mSalePageIdLists;
    }

    public boolean isIsReachQty() {
        return mIsReachQty;
    }

    public int getTotalQty() {
        return mTotalQty;
    }

    public float getTotalPayment() {
        return mTotalPayment;
    }

    public int getPromotionId() {
        return mPromotionId;
    }

    /**
     * Returns the list itself, not a copy, so callers that change it change this object's state.
     */
    public List<ShoppingCartCalculatedCondition> getCalculatedConditions() {
        return mCalculatedConditions;
    }

    public ShoppingCartReachQty(Parcel in) {
        this.mSalePageIdLists = in.createIntArray();
        this.mIsReachQty = in.readInt() == 1;
        this.mTotalQty = in.readInt();
        this.mTotalPayment = in.readFloat();
        this.mPromotionId = in.readInt();
        // The list is created before reading so readTypedList has a target to fill; after this
        // constructor the field is a non-null list, empty if the parcel held no conditions.
        this.mCalculatedConditions = new ArrayList<>();
        in.readTypedList(this.mCalculatedConditions, ShoppingCartCalculatedCondition.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the constructor: int array, int flag, int, float, int, then the typed
        // list.
        dest.writeIntArray(this.mSalePageIdLists);
        dest.writeInt(this.mIsReachQty ? 1 : 0);
        dest.writeInt(this.mTotalQty);
        dest.writeFloat(this.mTotalPayment);
        dest.writeInt(this.mPromotionId);
        dest.writeTypedList(this.mCalculatedConditions);
    }

    public static final Parcelable.Creator<ShoppingCartReachQty> CREATOR = new Parcelable.Creator<ShoppingCartReachQty>() {
        @Override
        public ShoppingCartReachQty createFromParcel(Parcel source) {
            return new ShoppingCartReachQty(source);
        }

        @Override
        public ShoppingCartReachQty[] newArray(int size) {
            return new ShoppingCartReachQty[size];
        }
    };
}
