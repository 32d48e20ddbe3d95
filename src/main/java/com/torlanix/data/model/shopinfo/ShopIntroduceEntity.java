/*
 * Gathers a shop's names, picture URLs, category, two flags and its coupon and promotion lists,
 * and flattens them all to a Parcel in one fixed order. Strings and ints go in directly and the
 * two booleans are stored as ints. The two lists go through the typed-list calls, with
 * ECouponDetail.CREATOR and Promotion.CREATOR rebuilding their items.
 */
package com.torlanix.data.model.shopinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.promotion.Promotion;

import java.util.ArrayList;

/**
 * Shop introduction: names, pictures, coupons and promotions.
 */
public final class ShopIntroduceEntity implements Parcelable {

    public String ShopName;
    public String ShopNote;
    public String SpSignboardUrl;
    public int CategoryId;
    public String PackageName;
    public String LogoUrl;
    public String IconUrl;
    /**
     * Count is a string, not an int, so it is parcelled with writeString and readString.
     */
    public String Count;
    public boolean AndroidAPPDownloadEnable;
    public boolean IsLBS;
    public ArrayList<ECouponDetail> ECouponList;
    public ArrayList<Promotion> PromotionList;

    public ShopIntroduceEntity() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private ShopIntroduceEntity(Parcel in) {
        this.ShopName = in.readString();
        this.ShopNote = in.readString();
        this.SpSignboardUrl = in.readString();
        this.CategoryId = in.readInt();
        this.PackageName = in.readString();
        this.LogoUrl = in.readString();
        this.IconUrl = in.readString();
        this.Count = in.readString();
        // The booleans come back from the ints written below: 1 gives true, and 0 or any other
        // value gives false.
        this.AndroidAPPDownloadEnable = in.readInt() == 1;
        this.IsLBS = in.readInt() == 1;
        this.ECouponList = in.createTypedArrayList(ECouponDetail.CREATOR);
        this.PromotionList = in.createTypedArrayList(Promotion.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ShopName);
        dest.writeString(this.ShopNote);
        dest.writeString(this.SpSignboardUrl);
        dest.writeInt(this.CategoryId);
        dest.writeString(this.PackageName);
        dest.writeString(this.LogoUrl);
        dest.writeString(this.IconUrl);
        dest.writeString(this.Count);
        // true is written as 1 and false as 0, which the constructor turns back into a boolean
        // with == 1.
        dest.writeInt(this.AndroidAPPDownloadEnable ? 1 : 0);
        dest.writeInt(this.IsLBS ? 1 : 0);
        // The coupon list precedes the promotion list, so the reader must use the matching CREATOR
        // at each position.
        dest.writeTypedList(this.ECouponList);
        dest.writeTypedList(this.PromotionList);
    }

    public static final Creator<ShopIntroduceEntity> CREATOR = new Creator<ShopIntroduceEntity>() {
        @Override
        public ShopIntroduceEntity createFromParcel(Parcel source) {
            return new ShopIntroduceEntity(source);
        }

        @Override
        public ShopIntroduceEntity[] newArray(int size) {
            return new ShopIntroduceEntity[size];
        }
    };
}
