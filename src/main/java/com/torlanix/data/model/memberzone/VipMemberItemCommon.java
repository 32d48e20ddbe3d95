/*
 * Describes one field of the member card form as Gson parses it: its column name, custom label,
 * hint, current value, four boolean flags and a nested Display block with drop-down entries. Both
 * classes are Parcelable. Each Parcel constructor reads exactly what its writeToParcel writes, in
 * the same order. The outer class writes the nested Display as a parcelable at the end, and
 * Display writes its entries as a typed list, so each level delegates to the CREATOR of the level
 * below.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One member card form field.
 */
public final class VipMemberItemCommon implements Parcelable {

    @SerializedName("ColumnName")
    private String mColumnName;

    @SerializedName("CustomName")
    private String mCustomName;

    @SerializedName("ColumnHint")
    private String mColumnHint;

    @SerializedName("Value")
    private String mValue;

    /**
     * Gson leaves a boolean false when its JSON key is absent, so a missing IsBound, IsReadOnly,
     * IsRequire or IsUsing reads as false.
     */
    @SerializedName("IsBound")
    private boolean mIsBound;

    @SerializedName("IsReadOnly")
    private boolean mIsReadOnly;

    @SerializedName("IsRequire")
    private boolean mIsRequire;

    @SerializedName("IsUsing")
    private boolean mIsUsing;

    /**
     * Null when the JSON has no Display object; the Parcel code carries that null through
     * unchanged.
     */
    @SerializedName("Display")
    private VipMemberItemDisplay mDisplay;

    public VipMemberItemCommon() {
    }

    public String getColumnName() {
        return mColumnName;
    }

    public String getCustomName() {
        return mCustomName;
    }

    public String getColumnHint() {
        return mColumnHint;
    }

    public String getValue() {
        return mValue;
    }

    public boolean isIsBound() {
        return mIsBound;
    }

    public boolean isIsReadOnly() {
        return mIsReadOnly;
    }

    public boolean isIsRequire() {
        return mIsRequire;
    }

    public boolean isIsUsing() {
        return mIsUsing;
    }

    public VipMemberItemDisplay getDisplay() {
        return mDisplay;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private VipMemberItemCommon(Parcel in) {
        this.mColumnName = in.readString();
        this.mCustomName = in.readString();
        this.mColumnHint = in.readString();
        this.mValue = in.readString();
        // Each boolean travels as an int, written as 1 or 0, and only 1 reads back as true. The
        // four flags are read in the same order writeToParcel writes them.
        this.mIsBound = in.readInt() == 1;
        this.mIsReadOnly = in.readInt() == 1;
        this.mIsRequire = in.readInt() == 1;
        this.mIsUsing = in.readInt() == 1;
        // Read last because writeToParcel writes mDisplay last. Moving either line alone would
        // shift every later read.
        this.mDisplay = in.readParcelable(VipMemberItemDisplay.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mColumnName);
        dest.writeString(this.mCustomName);
        dest.writeString(this.mColumnHint);
        dest.writeString(this.mValue);
        dest.writeInt(this.mIsBound ? 1 : 0);
        dest.writeInt(this.mIsReadOnly ? 1 : 0);
        dest.writeInt(this.mIsRequire ? 1 : 0);
        dest.writeInt(this.mIsUsing ? 1 : 0);
        dest.writeParcelable(this.mDisplay, flags);
    }

    public static final Creator<VipMemberItemCommon> CREATOR = new Creator<VipMemberItemCommon>() {
        @Override
        public VipMemberItemCommon createFromParcel(Parcel source) {
            return new VipMemberItemCommon(source);
        }

        @Override
        public VipMemberItemCommon[] newArray(int size) {
            return new VipMemberItemCommon[size];
        }
    };

    /**
     * The Display block of a field: the list found under the JSON key DropDownEntities, each
     * element a VipKeyInDropDownEntity.
     */
    public static final class VipMemberItemDisplay implements Parcelable {

        @SerializedName("DropDownEntities")
        private List<VipKeyInDropDownEntity> mDropDownEntities;

        public VipMemberItemDisplay() {
        }

        public List<VipKeyInDropDownEntity> getDropDownEntities() {
            return mDropDownEntities;
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        private VipMemberItemDisplay(Parcel in) {
            // createTypedArrayList rebuilds each entry through VipKeyInDropDownEntity.CREATOR. A
            // list written as null comes back null, and an empty list comes back empty.
            this.mDropDownEntities = in.createTypedArrayList(VipKeyInDropDownEntity.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes the size and then each entry through its own writeToParcel,
            // which is what createTypedArrayList above expects to read.
            dest.writeTypedList(this.mDropDownEntities);
        }

        public static final Creator<VipMemberItemDisplay> CREATOR = new Creator<VipMemberItemDisplay>() {
            @Override
            public VipMemberItemDisplay createFromParcel(Parcel source) {
                return new VipMemberItemDisplay(source);
            }

            @Override
            public VipMemberItemDisplay[] newArray(int size) {
                return new VipMemberItemDisplay[size];
            }
        };
    }
}
