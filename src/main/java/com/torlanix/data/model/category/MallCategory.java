/*
 * Forms a category tree in which each node holds an id, a name, the PUrl text and its children in
 * Data. A Parcel carries the whole tree because each child is written through this same
 * writeToParcel.
 */
package com.torlanix.data.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A mall category with its child categories.
 */
public final class MallCategory implements Parcelable {

    public int Id;
    public String Name;
    public String PUrl;
    public ArrayList<MallCategory> Data;

    public MallCategory() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private MallCategory(Parcel in) {
        this.Id = in.readInt();
        this.Name = in.readString();
        this.PUrl = in.readString();
        // Reading recurses through MallCategory.CREATOR once for each child at every depth. A leaf
        // written with null Data reads back null, not an empty list.
        this.Data = in.createTypedArrayList(MallCategory.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.Name);
        dest.writeString(this.PUrl);
        dest.writeTypedList(this.Data);
    }

    public static final Creator<MallCategory> CREATOR = new Creator<MallCategory>() {
        @Override
        public MallCategory createFromParcel(Parcel source) {
            return new MallCategory(source);
        }

        @Override
        public MallCategory[] newArray(int size) {
            return new MallCategory[size];
        }
    };
}
