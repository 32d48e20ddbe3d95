/*
 * Represents one calculated condition filled from JSON through Gson, with each private field bound
 * to a server key by @SerializedName, and copied through a Parcel in the same field order it is
 * read. Equality and hashing use only the id, so two instances with the same Id count as the same
 * condition in sets and maps even when their quantities or match flags differ.
 */
package com.torlanix.data.model.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShoppingCartCalculatedCondition implements Parcelable {

    @com.google.gson.annotations.SerializedName("Id")
    private long mId;

    @com.google.gson.annotations.SerializedName("IsMatched")
    private boolean mIsMatched;

    /**
     * The JSON key TotalQty fills mQty, which getQty returns.
     */
    @com.google.gson.annotations.SerializedName("TotalQty")
    private int mQty;

    @com.google.gson.annotations.SerializedName("TotalPayment")
    private float mTotalPayment;

    @SerializedName("ReachQtyCount")
    private int mReachQtyCount;

    public int getReachQtyCount() {
        return mReachQtyCount;
    }

    public ShoppingCartCalculatedCondition() {
    }

    public long getId() {
        return mId;
    }

    public boolean isIsMatched() {
        return mIsMatched;
    }

    public int getQty() {
        return mQty;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ShoppingCartCalculatedCondition) {
            // Any other condition with the same id is equal whatever its other fields; null and
            // objects of other types fall to false.
            return ((ShoppingCartCalculatedCondition) obj).getId() == this.mId;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the boxed long so the hash agrees with equals, which also looks only at mId.
        return Long.valueOf(this.mId).hashCode();
    }

    public ShoppingCartCalculatedCondition(Parcel in) {
        // Read order must match writeToParcel: long, int flag, int, float, int.
        this.mId = in.readLong();
        this.mIsMatched = in.readInt() == 1;
        this.mQty = in.readInt();
        this.mTotalPayment = in.readFloat();
        this.mReachQtyCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mId);
        dest.writeInt(this.mIsMatched ? 1 : 0);
        dest.writeInt(this.mQty);
        dest.writeFloat(this.mTotalPayment);
        dest.writeInt(this.mReachQtyCount);
    }

    public static final Parcelable.Creator<ShoppingCartCalculatedCondition> CREATOR = new Parcelable.Creator<ShoppingCartCalculatedCondition>() {
        @Override
        public ShoppingCartCalculatedCondition createFromParcel(Parcel source) {
            return new ShoppingCartCalculatedCondition(source);
        }

        @Override
        public ShoppingCartCalculatedCondition[] newArray(int size) {
            return new ShoppingCartCalculatedCondition[size];
        }
    };

}
