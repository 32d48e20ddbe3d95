/*
 * Pairs a shop id and title for a content item and parcels them int first, then string. It has the
 * same layout as PhpCouponShopElement but is a separate type, with no getters.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The shop an info module belongs to.
 */
public final class PhpInfomoduleShopElement implements Parcelable {

    public int id;
    public String title;

    public PhpInfomoduleShopElement() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private PhpInfomoduleShopElement(Parcel in) {
        // The order must match writeToParcel, because PhpInfomoduleItem reads this object from the
        // middle of its own parcel.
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

    public static final Creator<PhpInfomoduleShopElement> CREATOR = new Creator<PhpInfomoduleShopElement>() {
        @Override
        public PhpInfomoduleShopElement createFromParcel(Parcel source) {
            return new PhpInfomoduleShopElement(source);
        }

        @Override
        public PhpInfomoduleShopElement[] newArray(int size) {
            return new PhpInfomoduleShopElement[size];
        }
    };
}
