/*
 * Maps a JSON response with a return code and a nested CrmMemberInfo object. Gson fills the
 * private fields through their SerializedName keys, and callers reach them only through getters.
 * The outer writeToParcel writes the code and then the nested object with writeParcelable. The
 * outer Parcel constructor reads them in that order, handing the nested part to CrmMemberInfo's
 * own class.
 */
package com.torlanix.data.model.locationwizard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * CRM member info for in-store pairing (request 8000).
 */
public final class LocationWizardMemberInfoRoot implements Parcelable {

    @SerializedName("ReturnCode")
    private String mReturnCode;

    @SerializedName("CrmMemberInfo")
    private CrmMemberInfo mCrmMemberInfo;

    /**
     * Gson uses this no-argument constructor to create the instance before it sets the annotated
     * fields.
     */
    public LocationWizardMemberInfoRoot() {
    }

    public String getReturnCode() {
        return mReturnCode;
    }

    public CrmMemberInfo getCrmMemberInfo() {
        return mCrmMemberInfo;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private LocationWizardMemberInfoRoot(Parcel in) {
        this.mReturnCode = in.readString();
        // The class loader lets readParcelable resolve the app class whose name writeParcelable
        // stored. A missing nested object comes back as null, so getCrmMemberInfo can return null.
        this.mCrmMemberInfo = in.readParcelable(CrmMemberInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mReturnCode);
        dest.writeParcelable(this.mCrmMemberInfo, flags);
    }

    public static final Creator<LocationWizardMemberInfoRoot> CREATOR = new Creator<LocationWizardMemberInfoRoot>() {
        @Override
        public LocationWizardMemberInfoRoot createFromParcel(Parcel source) {
            return new LocationWizardMemberInfoRoot(source);
        }

        @Override
        public LocationWizardMemberInfoRoot[] newArray(int size) {
            return new LocationWizardMemberInfoRoot[size];
        }
    };

    /**
     * Holds two strings, phone then code. Its Parcel constructor must keep that order, because
     * both are strings and swapping the reads would exchange the values without any error.
     */
    public static final class CrmMemberInfo implements Parcelable {

        @SerializedName("MemberCellPhone")
        private String mMemberCellPhone;

        @SerializedName("MemberCode")
        private String mMemberCode;

        public CrmMemberInfo() {
        }

        public String getMemberCellPhone() {
            return mMemberCellPhone;
        }

        public String getMemberCode() {
            return mMemberCode;
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        private CrmMemberInfo(Parcel in) {
            this.mMemberCellPhone = in.readString();
            this.mMemberCode = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mMemberCellPhone);
            dest.writeString(this.mMemberCode);
        }

        public static final Creator<CrmMemberInfo> CREATOR = new Creator<CrmMemberInfo>() {
            @Override
            public CrmMemberInfo createFromParcel(Parcel source) {
                return new CrmMemberInfo(source);
            }

            @Override
            public CrmMemberInfo[] newArray(int size) {
                return new CrmMemberInfo[size];
            }
        };
    }
}
