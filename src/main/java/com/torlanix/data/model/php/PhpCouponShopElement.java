/*
 * Pairs a shop id with its title, exposes both through getters, and parcels them as the int first
 * and then the string.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The shop a coupon belongs to.
 */
public final class PhpCouponShopElement implements Parcelable {

    public int id;
    public String title;

    public PhpCouponShopElement() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private PhpCouponShopElement(Parcel in) {
        // Reads the int before the string, matching writeToParcel. Reversing either side alone
        // would misread both fields.
        this.id = in.readInt();
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
    }

    public static final Creator<PhpCouponShopElement> CREATOR = new Creator<PhpCouponShopElement>() {
        @Override
        public PhpCouponShopElement createFromParcel(Parcel source) {
            return new PhpCouponShopElement(source);
        }

        @Override
        public PhpCouponShopElement[] newArray(int size) {
            return new PhpCouponShopElement[size];
        }
    };
}
