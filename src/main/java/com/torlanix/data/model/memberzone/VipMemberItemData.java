/*
 * Holds the parsed reply that lists the member card form fields: a return code and a Data object
 * whose Members array becomes a list of VipMemberItemCommon. The outer class writes Data as a
 * parcelable, and Data writes its list as a typed list. Parcelling therefore walks the whole tree
 * down to each field's Display entries.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Member card form fields (request 7002).
 */
public final class VipMemberItemData implements Parcelable {

    @SerializedName("ReturnCode")
    private String mReturnCode;

    /**
     * Null when the reply has no Data object; getDatum then returns null, and the Parcel code
     * passes that null through.
     */
    @SerializedName("Data")
    private VipMemberItemDatum mData;

    public VipMemberItemData() {
    }

    public String getReturnCode() {
        return mReturnCode;
    }

    public VipMemberItemDatum getDatum() {
        return mData;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private VipMemberItemData(Parcel in) {
        this.mReturnCode = in.readString();
        this.mData = in.readParcelable(VipMemberItemDatum.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mReturnCode);
        dest.writeParcelable(this.mData, flags);
    }

    public static final Creator<VipMemberItemData> CREATOR = new Creator<VipMemberItemData>() {
        @Override
        public VipMemberItemData createFromParcel(Parcel source) {
            return new VipMemberItemData(source);
        }

        @Override
        public VipMemberItemData[] newArray(int size) {
            return new VipMemberItemData[size];
        }
    };

    /**
     * The Data object of the reply, carrying the ordered list of form fields found under the JSON
     * key Members.
     */
    public static final class VipMemberItemDatum implements Parcelable {

        @SerializedName("Members")
        private List<VipMemberItemCommon> mMembers;

        public VipMemberItemDatum() {
        }

        public List<VipMemberItemCommon> getMembers() {
            return mMembers;
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        private VipMemberItemDatum(Parcel in) {
            // Each field is rebuilt by VipMemberItemCommon.CREATOR, which in turn reads that
            // field's Display. A list written as null stays null.
            this.mMembers = in.createTypedArrayList(VipMemberItemCommon.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.mMembers);
        }

        public static final Creator<VipMemberItemDatum> CREATOR = new Creator<VipMemberItemDatum>() {
            @Override
            public VipMemberItemDatum createFromParcel(Parcel source) {
                return new VipMemberItemDatum(source);
            }

            @Override
            public VipMemberItemDatum[] newArray(int size) {
                return new VipMemberItemDatum[size];
            }
        };
    }
}
