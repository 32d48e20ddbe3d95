package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One geofence campaign with the store locations it covers (request 1302).
 */
public final class PhpLbsItem implements Parcelable {

    public PhpLbsElement lbs;

    public PhpLbsItem() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private PhpLbsItem(Parcel in) {
        this.lbs = in.readParcelable(PhpLbsElement.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.lbs, flags);
    }

    public static final Creator<PhpLbsItem> CREATOR = new Creator<PhpLbsItem>() {
        @Override
        public PhpLbsItem createFromParcel(Parcel source) {
            return new PhpLbsItem(source);
        }

        @Override
        public PhpLbsItem[] newArray(int size) {
            return new PhpLbsItem[size];
        }
    };
}
