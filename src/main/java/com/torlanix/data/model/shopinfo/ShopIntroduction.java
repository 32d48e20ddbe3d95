/*
 * Wraps one ShopIntroduceEntity and parcels it by delegating to that entity's own writeToParcel
 * and CREATOR.
 */
package com.torlanix.data.model.shopinfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Shop introduction (requests 1101, 1102).
 */
public final class ShopIntroduction implements Parcelable {

    public ShopIntroduceEntity ShopIntroduceEntity_2;

    public ShopIntroduction() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private ShopIntroduction(Parcel in) {
        // ShopIntroduceEntity's class loader is passed so readParcelable can find its CREATOR;
        // writeParcelable stores the class name first, so a null entity is written and read back
        // as null.
        this.ShopIntroduceEntity_2 = in.readParcelable(ShopIntroduceEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.ShopIntroduceEntity_2, flags);
    }

    public static final Creator<ShopIntroduction> CREATOR = new Creator<ShopIntroduction>() {
        @Override
        public ShopIntroduction createFromParcel(Parcel source) {
            return new ShopIntroduction(source);
        }

        @Override
        public ShopIntroduction[] newArray(int size) {
            return new ShopIntroduction[size];
        }
    };
}
