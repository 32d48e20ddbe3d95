/*
 * Adds one store location to the id, content and type it inherits from AbstractBaseModel, and
 * parcels all four itself. The order is id, content, type, location. content and location are
 * nested objects written with writeParcelable.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One store of the store list (request 1301).
 */
public final class PhpLocationItem extends AbstractBaseModel implements Parcelable {

    public PhpLocationElement location;

    public PhpLocationItem() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private PhpLocationItem(Parcel in) {
        // The inherited fields are restored here in the same order writeToParcel writes them.
        this.id = in.readInt();
        // readParcelable resolves the class name stored by writeParcelable through this loader. A
        // null content reads back null.
        this.content = in.readParcelable(PhpContentElement.class.getClassLoader());
        this.type = in.readString();
        this.location = in.readParcelable(PhpLocationElement.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeParcelable(this.content, flags);
        dest.writeString(this.type);
        dest.writeParcelable(this.location, flags);
    }

    public static final Creator<PhpLocationItem> CREATOR = new Creator<PhpLocationItem>() {
        @Override
        public PhpLocationItem createFromParcel(Parcel source) {
            return new PhpLocationItem(source);
        }

        @Override
        public PhpLocationItem[] newArray(int size) {
            return new PhpLocationItem[size];
        }
    };
}
