/*
 * Bundles one promotion with two lists: short sale pages and category sale-page lists. They are
 * parceled in that order. The promotion goes through writeParcelable, and the lists use typed-list
 * calls with the CREATORs of SalePageShort and SalePageList from other packages.
 */
package com.torlanix.data.model.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.category.SalePageList;
import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/**
 * One promotion with its target sale pages (request 1002).
 */
public final class PromotionDetail implements Parcelable {

    /**
     * The field shares the class's name, so inside the class "PromotionDetail" as an expression
     * refers to this field. this.PromotionDetail makes that explicit.
     */
    public Promotion PromotionDetail;
    public ArrayList<SalePageShort> TargetSalePageList;
    public ArrayList<SalePageList> ShopCategorySalePageList;

    public PromotionDetail() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private PromotionDetail(Parcel in) {
        // The Promotion class name is recorded by writeParcelable and resolved through this
        // loader. A null promotion reads back null.
        this.PromotionDetail = in.readParcelable(Promotion.class.getClassLoader());
        this.TargetSalePageList = in.createTypedArrayList(SalePageShort.CREATOR);
        // Must stay the last read, matching the last write, or both lists would be read at the
        // wrong offsets.
        this.ShopCategorySalePageList = in.createTypedArrayList(SalePageList.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.PromotionDetail, flags);
        dest.writeTypedList(this.TargetSalePageList);
        dest.writeTypedList(this.ShopCategorySalePageList);
    }

    public static final Creator<PromotionDetail> CREATOR = new Creator<PromotionDetail>() {
        @Override
        public PromotionDetail createFromParcel(Parcel source) {
            return new PromotionDetail(source);
        }

        @Override
        public PromotionDetail[] newArray(int size) {
            return new PromotionDetail[size];
        }
    };
}
