/*
 * Holds one node of a shop-category tree that can travel inside an Android Parcel. Each node
 * carries an id, a name and a list of child nodes of the same type. Writing a node therefore
 * writes its whole subtree depth first, and reading rebuilds it through CREATOR in the same order.
 */
package com.torlanix.data.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A shop category with its child categories.
 */
public final class ShopCategory implements Parcelable {

    public int ShopCategory_Id;
    public String ShopCategory_Name;
    /**
     * Null and empty differ here: a null list is written as a count of -1 and read back as null,
     * while an empty list comes back empty.
     */
    public ArrayList<ShopCategory> ChildList;

    public ShopCategory() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private ShopCategory(Parcel in) {
        this.ShopCategory_Id = in.readInt();
        this.ShopCategory_Name = in.readString();
        this.ChildList = in.createTypedArrayList(ShopCategory.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ShopCategory_Id);
        dest.writeString(this.ShopCategory_Name);
        dest.writeTypedList(this.ChildList);
    }

    public static final Creator<ShopCategory> CREATOR = new Creator<ShopCategory>() {
        @Override
        public ShopCategory createFromParcel(Parcel source) {
            return new ShopCategory(source);
        }

        @Override
        public ShopCategory[] newArray(int size) {
            return new ShopCategory[size];
        }
    };
}
