/*
 * Holds one linked sale page: an id, a title, a float price and a picture URL, parceled in that
 * order. PhpInfomoduleItem carries a typed list of these.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sale page linked from an info module.
 */
public final class PhpInfomoduleItemElement implements Parcelable {

    public int SalePageId;
    public String Title;
    public float Price;
    public String PicUrl;

    public PhpInfomoduleItemElement() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private PhpInfomoduleItemElement(Parcel in) {
        this.SalePageId = in.readInt();
        this.Title = in.readString();
        // The price is a float on both sides. Reading it with readInt instead would misinterpret
        // the four bytes.
        this.Price = in.readFloat();
        this.PicUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.SalePageId);
        dest.writeString(this.Title);
        // Float precision applies: a price like 19.99 is held as the nearest float and round-trips
        // as that same float.
        dest.writeFloat(this.Price);
        dest.writeString(this.PicUrl);
    }

    public static final Creator<PhpInfomoduleItemElement> CREATOR = new Creator<PhpInfomoduleItemElement>() {
        @Override
        public PhpInfomoduleItemElement createFromParcel(Parcel source) {
            return new PhpInfomoduleItemElement(source);
        }

        @Override
        public PhpInfomoduleItemElement[] newArray(int size) {
            return new PhpInfomoduleItemElement[size];
        }
    };
}
