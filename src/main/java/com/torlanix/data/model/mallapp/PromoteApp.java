/*
 * Holds one promoted app's name, category, icon address, package name and shop id in public
 * fields. It parcels them in declaration order: string, int, string, string, string, int.
 */
package com.torlanix.data.model.mallapp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A promoted shop app.
 */
public final class PromoteApp implements Parcelable {

    public String AppName;
    public int CategoryId;
    public String CategoryName;
    public String IconURL;
    public String PackageName;
    public int ShopId;

    public PromoteApp() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private PromoteApp(Parcel in) {
        this.AppName = in.readString();
        // Ints and strings are mixed, so a misordered read does not fail cleanly. For example,
        // reading CategoryId before AppName would take the name's length prefix as the id.
        this.CategoryId = in.readInt();
        this.CategoryName = in.readString();
        this.IconURL = in.readString();
        this.PackageName = in.readString();
        this.ShopId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.AppName);
        dest.writeInt(this.CategoryId);
        dest.writeString(this.CategoryName);
        dest.writeString(this.IconURL);
        dest.writeString(this.PackageName);
        dest.writeInt(this.ShopId);
    }

    public static final Creator<PromoteApp> CREATOR = new Creator<PromoteApp>() {
        @Override
        public PromoteApp createFromParcel(Parcel source) {
            return new PromoteApp(source);
        }

        @Override
        public PromoteApp[] newArray(int size) {
            return new PromoteApp[size];
        }
    };
}
