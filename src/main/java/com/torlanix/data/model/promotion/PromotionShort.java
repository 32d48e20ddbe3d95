/*
 * Summarises one promotion with an id, title, shop name, icon URL and category id. They are
 * parceled in that order, ints and strings mixed. PromotionAllList carries a typed list of these.
 */
package com.torlanix.data.model.promotion;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Promotion summary (request 1001 list items).
 */
public final class PromotionShort implements Parcelable {

    public int Id;
    public String Title;
    public String ShopName;
    public String IconURL;
    public int CategoryId;

    public PromotionShort() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private PromotionShort(Parcel in) {
        // The two ints sit at the start and end with three strings between. Moving any read
        // without changing the write order misaligns every field after it.
        this.Id = in.readInt();
        this.Title = in.readString();
        this.ShopName = in.readString();
        this.IconURL = in.readString();
        this.CategoryId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.Title);
        dest.writeString(this.ShopName);
        dest.writeString(this.IconURL);
        dest.writeInt(this.CategoryId);
    }

    public static final Creator<PromotionShort> CREATOR = new Creator<PromotionShort>() {
        @Override
        public PromotionShort createFromParcel(Parcel source) {
            return new PromotionShort(source);
        }

        @Override
        public PromotionShort[] newArray(int size) {
            return new PromotionShort[size];
        }
    };
}
