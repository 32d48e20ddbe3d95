/*
 * Holds one cart promotion (id, titles, its conditions and its targets) and parcels it as an int,
 * three strings, then the two lists. Each list is written element by element through the element
 * class's own writeToParcel and rebuilt through that class's CREATOR. The layouts of
 * ShoppingCartCondition and PromotionTarget are therefore nested inside this one.
 */
package com.torlanix.data.model.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.promotion.PromotionTarget;

import java.util.ArrayList;

/**
 * 購物車促銷活動
 */
public final class ShoppingCartPromotion implements Parcelable {

    public int Id;
    public String Title;
    public String DiscountTitle;
    public String PromotionTypeTitle;
    public ArrayList<ShoppingCartCondition> Conditions;
    public ArrayList<PromotionTarget> Targets;

    public ShoppingCartPromotion() {

    }

    private ShoppingCartPromotion(Parcel in) {
        this.Id = in.readInt();
        this.Title = in.readString();
        this.DiscountTitle = in.readString();
        this.PromotionTypeTitle = in.readString();
        // Conditions must be read before Targets, the order writeToParcel uses; swapping them
        // would hand condition bytes to PromotionTarget's creator.
        this.Conditions = in.createTypedArrayList(ShoppingCartCondition.CREATOR);
        this.Targets = in.createTypedArrayList(PromotionTarget.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.Title);
        dest.writeString(this.DiscountTitle);
        dest.writeString(this.PromotionTypeTitle);
        dest.writeTypedList(this.Conditions);
        dest.writeTypedList(this.Targets);
    }

    public static final Parcelable.Creator<ShoppingCartPromotion> CREATOR = new Parcelable
            .Creator<ShoppingCartPromotion>() {
        @Override
        public ShoppingCartPromotion createFromParcel(Parcel source) {
            return new ShoppingCartPromotion(source);
        }

        @Override
        public ShoppingCartPromotion[] newArray(int size) {
            return new ShoppingCartPromotion[size];
        }
    };
}
