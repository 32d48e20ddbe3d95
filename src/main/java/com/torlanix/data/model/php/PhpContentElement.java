/*
 * Carries an int id and three strings across a Parcel in the fixed order id, title, uuid,
 * introduction. PhpLocationItem embeds one with writeParcelable and readParcelable.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The content block of an O2O item: id, title, picture (uuid) and HTML introduction.
 */
public final class PhpContentElement implements Parcelable {

    public int id;
    public String title;
    public String uuid;
    public String introduction;

    public PhpContentElement() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private PhpContentElement(Parcel in) {
        // Parcel keeps no field names. Reordering these reads without changing writeToParcel to
        // match would shift each later string into the wrong field.
        this.id = in.readInt();
        this.title = in.readString();
        this.uuid = in.readString();
        this.introduction = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // writeString accepts null and readString returns null for it, so missing text survives
        // the round trip as null.
        dest.writeString(this.title);
        dest.writeString(this.uuid);
        dest.writeString(this.introduction);
    }

    public static final Creator<PhpContentElement> CREATOR = new Creator<PhpContentElement>() {
        @Override
        public PhpContentElement createFromParcel(Parcel source) {
            return new PhpContentElement(source);
        }

        @Override
        public PhpContentElement[] newArray(int size) {
            return new PhpContentElement[size];
        }
    };
}
