/*
 * Flattens six scalar fields and two nested Parcelable holders, one for the picture address and
 * one for the click target. writeToParcel writes the scalars first and then the two nested
 * objects, and the private Parcel constructor reads the same eight values in the same order.
 * Moving or adding a field on one side only shifts every later read. The two nested types follow
 * the same pattern with their own CREATORs.
 */
package com.torlanix.data.model.layout;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of a layout template: picture, title, price and click target.
 */
public final class LayoutTemplateData implements Parcelable {

    public String Title;
    /**
     * This is a primitive int, so an instance made with the empty constructor and never filled
     * keeps 0 here and parcels it as 0.
     */
    public int Order;
    public String Link;
    public int PicHeight;
    public String DisplayDef;
    /**
     * Carried as a double, so writeDouble and readDouble return the same value bit for bit;
     * nothing here rounds it to cents.
     */
    public double Price;
    public LayoutPicturePath PicturePath;
    public LayoutTargetInfo TargetInfo;

    public LayoutTemplateData() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private LayoutTemplateData(Parcel in) {
        this.Title = in.readString();
        this.Order = in.readInt();
        this.Link = in.readString();
        this.PicHeight = in.readInt();
        this.DisplayDef = in.readString();
        this.Price = in.readDouble();
        // readParcelable reads the class name that writeParcelable stored and needs this class
        // loader to find the app class; a null nested field comes back as null.
        this.PicturePath = in.readParcelable(LayoutPicturePath.class.getClassLoader());
        this.TargetInfo = in.readParcelable(LayoutTargetInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Title);
        dest.writeInt(this.Order);
        dest.writeString(this.Link);
        dest.writeInt(this.PicHeight);
        dest.writeString(this.DisplayDef);
        dest.writeDouble(this.Price);
        dest.writeParcelable(this.PicturePath, flags);
        dest.writeParcelable(this.TargetInfo, flags);
    }

    public static final Creator<LayoutTemplateData> CREATOR = new Creator<LayoutTemplateData>() {
        @Override
        public LayoutTemplateData createFromParcel(Parcel source) {
            return new LayoutTemplateData(source);
        }

        @Override
        public LayoutTemplateData[] newArray(int size) {
            return new LayoutTemplateData[size];
        }
    };

    /**
     * Wraps a single picture address and parcels just that one string, so a null FullUrl stays
     * null after the round trip.
     */
    public static final class LayoutPicturePath implements Parcelable {

        public String FullUrl;

        public LayoutPicturePath() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        private LayoutPicturePath(Parcel in) {
            this.FullUrl = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.FullUrl);
        }

        public static final Creator<LayoutPicturePath> CREATOR = new Creator<LayoutPicturePath>() {
            @Override
            public LayoutPicturePath createFromParcel(Parcel source) {
                return new LayoutPicturePath(source);
            }

            @Override
            public LayoutPicturePath[] newArray(int size) {
                return new LayoutPicturePath[size];
            }
        };
    }


    /**
     * Groups the three strings of the item's click target, written and read as plain strings in
     * TargetType, TargetId, TargetProperty order; swapping two reads would exchange values without
     * any error.
     */
    public static final class LayoutTargetInfo implements Parcelable {

        public String TargetType;
        public String TargetId;
        public String TargetProperty;

        public LayoutTargetInfo() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        private LayoutTargetInfo(Parcel in) {
            this.TargetType = in.readString();
            this.TargetId = in.readString();
            this.TargetProperty = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.TargetType);
            dest.writeString(this.TargetId);
            dest.writeString(this.TargetProperty);
        }

        public static final Creator<LayoutTargetInfo> CREATOR = new Creator<LayoutTargetInfo>() {
            @Override
            public LayoutTargetInfo createFromParcel(Parcel source) {
                return new LayoutTargetInfo(source);
            }

            @Override
            public LayoutTargetInfo[] newArray(int size) {
                return new LayoutTargetInfo[size];
            }
        };
    }
}
