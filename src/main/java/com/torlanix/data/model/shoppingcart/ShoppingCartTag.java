/*
 * A cart item tag with color, type and description strings and a match flag, parcelled as three
 * strings followed by an int.
 */
package com.torlanix.data.model.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tag 2.0 of a cart item.
 */
public final class ShoppingCartTag implements Parcelable {

    public String Color;
    public String TypeDef;
    public String TypeDefDesc;
    public boolean IsMatchCondition;

    public ShoppingCartTag() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private ShoppingCartTag(Parcel in) {
        // The three strings are read in the order they are written, and any of them may be null.
        this.Color = in.readString();
        this.TypeDef = in.readString();
        this.TypeDefDesc = in.readString();
        // The boolean travels as an int: writeToParcel writes 1 for true and 0 for false, so only
        // 1 reads back as true.
        this.IsMatchCondition = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Color);
        dest.writeString(this.TypeDef);
        dest.writeString(this.TypeDefDesc);
        dest.writeInt(this.IsMatchCondition ? 1 : 0);
    }

    public static final Creator<ShoppingCartTag> CREATOR = new Creator<ShoppingCartTag>() {
        @Override
        public ShoppingCartTag createFromParcel(Parcel source) {
            return new ShoppingCartTag(source);
        }

        @Override
        public ShoppingCartTag[] newArray(int size) {
            return new ShoppingCartTag[size];
        }
    };
}
