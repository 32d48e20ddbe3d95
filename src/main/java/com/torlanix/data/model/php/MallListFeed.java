/*
 * Holds a group's count and its list of coupon items, and moves both across a Parcel.
 * writeToParcel writes the count and then the typed list, and the private constructor reads them
 * back in that order when CREATOR asks for it. MallListModel nests a list of these groups.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One shop group of the mall coupon list.
 */
public final class MallListFeed implements Parcelable {

    /**
     * Stored separately from latests and parceled as its own int, so nothing here keeps it equal
     * to latests.size().
     */
    public int count;
    public ArrayList<PhpCouponItem> latests;

    public MallListFeed() {
    }

    public int getCount() {
        return count;
    }

    public ArrayList<PhpCouponItem> getLatests() {
        return latests;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private MallListFeed(Parcel in) {
        this.count = in.readInt();
        // A null list is written as length -1 and comes back as null, not as an empty list.
        this.latests = in.createTypedArrayList(PhpCouponItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeTypedList(this.latests);
    }

    public static final Creator<MallListFeed> CREATOR = new Creator<MallListFeed>() {
        @Override
        public MallListFeed createFromParcel(Parcel source) {
            return new MallListFeed(source);
        }

        @Override
        public MallListFeed[] newArray(int size) {
            return new MallListFeed[size];
        }
    };
}
