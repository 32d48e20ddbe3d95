/*
 * Aggregates the member-card response: four nested objects for status, personal info, shop card
 * and trade totals, plus lists of channels and custom rules. Gson fills every field through its
 * SerializedName key. The four objects are private with getters, while the two lists are public
 * and have none. writeToParcel writes the four objects with writeParcelable and then the two lists
 * with writeTypedList. The private Parcel constructor reads them back in exactly that order, using
 * each nested type's class loader or CREATOR.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Member, card and trade totals of the member card.
 */
public final class VipMemberData implements Parcelable {

    /**
     * This is null when the JSON has no VipMember key; getVipMember then returns null, and the
     * null survives parcelling.
     */
    @SerializedName("VipMember")
    private VipMember mVipMember;

    @SerializedName("VipMemberInfo")
    private VipMemberInfo mVipMemberInfo;

    @SerializedName("VipShopMemberCard")
    private VipShopMemberCard mVipShopMemberCard;

    @SerializedName("TradesInfo")
    private TradesInfo mTradesInfo;

    /**
     * Unlike the four objects above, this list is public and has no getter, so callers reach it
     * directly; it is null when the key is missing.
     */
    @SerializedName("VipMemberChannelList")
    public ArrayList<VipMemberChannel> mVipMemberChannelList;

    @SerializedName("VipMemberCustomRuleList")
    public ArrayList<VipMemberCustomRule> mVipMemberCustomRuleList;

    /**
     * Gson creates the object through this constructor and then sets the annotated fields by
     * reflection, private ones included.
     */
    public VipMemberData() {
    }

    public VipMember getVipMember() {
        return mVipMember;
    }

    public VipMemberInfo getVipMemberInfo() {
        return mVipMemberInfo;
    }

    public VipShopMemberCard getVipShopMemberCard() {
        return mVipShopMemberCard;
    }

    public TradesInfo getTradesInfo() {
        return mTradesInfo;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private VipMemberData(Parcel in) {
        // Each readParcelable call needs the nested class's loader to resolve the class name that
        // writeParcelable stored. The four objects must be read before the two lists because
        // writeToParcel puts them first.
        this.mVipMember = in.readParcelable(VipMember.class.getClassLoader());
        this.mVipMemberInfo = in.readParcelable(VipMemberInfo.class.getClassLoader());
        this.mVipShopMemberCard = in.readParcelable(VipShopMemberCard.class.getClassLoader());
        this.mTradesInfo = in.readParcelable(TradesInfo.class.getClassLoader());
        // Lists carry no class names, so the element CREATOR is given here; null lists and null
        // elements both come back as null.
        this.mVipMemberChannelList = in.createTypedArrayList(VipMemberChannel.CREATOR);
        this.mVipMemberCustomRuleList = in.createTypedArrayList(VipMemberCustomRule.CREATOR);
    }

    /**
     * Returning 0 declares that no file descriptors are inside; every nested type here returns 0
     * as well.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the object's own fields, or only a null
        // marker when the field is null.
        dest.writeParcelable(this.mVipMember, flags);
        dest.writeParcelable(this.mVipMemberInfo, flags);
        dest.writeParcelable(this.mVipShopMemberCard, flags);
        dest.writeParcelable(this.mTradesInfo, flags);
        dest.writeTypedList(this.mVipMemberChannelList);
        dest.writeTypedList(this.mVipMemberCustomRuleList);
    }

    /**
     * Rebuilds instances through the private Parcel constructor; newArray only allocates, so a
     * size of 3 gives three null slots.
     */
    public static final Creator<VipMemberData> CREATOR = new Creator<VipMemberData>() {
        @Override
        public VipMemberData createFromParcel(Parcel source) {
            return new VipMemberData(source);
        }

        @Override
        public VipMemberData[] newArray(int size) {
            return new VipMemberData[size];
        }
    };

    /**
     * Wraps one string from the JSON key StatusTypeDef and parcels just that string.
     */
    public static final class VipMember implements Parcelable {

        @SerializedName("StatusTypeDef")
        private String mStatusTypeDef;

        public VipMember() {
        }

        public String getStatusTypeDef() {
            return mStatusTypeDef;
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        private VipMember(Parcel in) {
            this.mStatusTypeDef = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mStatusTypeDef);
        }

        public static final Creator<VipMember> CREATOR = new Creator<VipMember>() {
            @Override
            public VipMember createFromParcel(Parcel source) {
                return new VipMember(source);
            }

            @Override
            public VipMember[] newArray(int size) {
                return new VipMember[size];
            }
        };
    }


    public static final class VipMemberInfo implements Parcelable {

        @SerializedName("FullName")
        private String mFullName;

        /**
         * As a long, the JSON number is kept whole; a missing key leaves 0, which cannot be told
         * apart from a 0 that was sent.
         */
        @SerializedName("Gender")
        private long mGender;

        public VipMemberInfo() {
        }

        public String getFullName() {
            return mFullName;
        }

        public long getGender() {
            return mGender;
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        private VipMemberInfo(Parcel in) {
            // The name is read before the gender because it was written first; readLong takes the
            // eight bytes that writeLong wrote.
            this.mFullName = in.readString();
            this.mGender = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mFullName);
            dest.writeLong(this.mGender);
        }

        public static final Creator<VipMemberInfo> CREATOR = new Creator<VipMemberInfo>() {
            @Override
            public VipMemberInfo createFromParcel(Parcel source) {
                return new VipMemberInfo(source);
            }

            @Override
            public VipMemberInfo[] newArray(int size) {
                return new VipMemberInfo[size];
            }
        };
    }


    public static final class VipShopMemberCard implements Parcelable {

        /**
         * Stored as a long both from JSON and in the parcel, so values beyond the int range, such
         * as 3000000000, keep their full value.
         */
        @SerializedName("Id")
        private long mId;

        @SerializedName("Name")
        private String mName;

        /**
         * The card barcode's type and value are kept as two separate strings, parcelled after Id
         * and Name in declaration order.
         */
        @SerializedName("BarcodeTypeDef")
        private String mBarcodeTypeDef;

        @SerializedName("BarcodeValue")
        private String mBarcodeValue;

        public VipShopMemberCard() {
        }

        /**
         * Returns a primitive long, so a card whose JSON has no Id reports 0.
         */
        public long getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public String getBarcodeTypeDef() {
            return mBarcodeTypeDef;
        }

        public String getBarcodeValue() {
            return mBarcodeValue;
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        private VipShopMemberCard(Parcel in) {
            // The long Id comes first, then three strings; reading a string first would misread
            // the long's bytes as a length prefix.
            this.mId = in.readLong();
            this.mName = in.readString();
            this.mBarcodeTypeDef = in.readString();
            this.mBarcodeValue = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.mId);
            dest.writeString(this.mName);
            dest.writeString(this.mBarcodeTypeDef);
            dest.writeString(this.mBarcodeValue);
        }

        public static final Creator<VipShopMemberCard> CREATOR = new Creator<VipShopMemberCard>() {
            @Override
            public VipShopMemberCard createFromParcel(Parcel source) {
                return new VipShopMemberCard(source);
            }

            @Override
            public VipShopMemberCard[] newArray(int size) {
                return new VipShopMemberCard[size];
            }
        };
    }


    public static final class TradesInfo implements Parcelable {

        /**
         * Kept as the raw JSON string; no date parsing happens in this class.
         */
        @SerializedName("LastTradesDataUpdatedDateTime")
        private String mLastTradesDataUpdatedDateTime;

        /**
         * A float keeps about seven significant digits, so a JSON sum such as 16777217 becomes
         * 16777216 when stored here; parcelling afterwards keeps the float exactly.
         */
        @SerializedName("LocationTradesSum")
        private float mLocationTradesSum;

        @SerializedName("MobileTradesSum")
        private float mMobileTradesSum;

        public TradesInfo() {
        }

        public String getLastTradesDataUpdatedDateTime() {
            return mLastTradesDataUpdatedDateTime;
        }

        /**
         * The getters return the floats as stored; any rounding happened when the JSON value was
         * put into the float.
         */
        public float getLocationTradesSum() {
            return mLocationTradesSum;
        }

        public float getMobileTradesSum() {
            return mMobileTradesSum;
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        private TradesInfo(Parcel in) {
            // The date string comes first, then the location sum, then the mobile sum, mirroring
            // writeToParcel; swapping the two floats would exchange the sums without any error.
            this.mLastTradesDataUpdatedDateTime = in.readString();
            this.mLocationTradesSum = in.readFloat();
            this.mMobileTradesSum = in.readFloat();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mLastTradesDataUpdatedDateTime);
            dest.writeFloat(this.mLocationTradesSum);
            dest.writeFloat(this.mMobileTradesSum);
        }

        public static final Creator<TradesInfo> CREATOR = new Creator<TradesInfo>() {
            @Override
            public TradesInfo createFromParcel(Parcel source) {
                return new TradesInfo(source);
            }

            @Override
            public TradesInfo[] newArray(int size) {
                return new TradesInfo[size];
            }
        };
    }


    /**
     * One channel entry with name, type and value strings, parcelled in that order as an element
     * of the public channel list.
     */
    public static final class VipMemberChannel implements Parcelable {

        @SerializedName("ChannelName")
        private String mChannelName;

        @SerializedName("ChannelType")
        private String mChannelType;

        @SerializedName("ChannelValue")
        private String mChannelValue;

        public VipMemberChannel() {
        }

        public String getChannelName() {
            return mChannelName;
        }

        public String getChannelType() {
            return mChannelType;
        }

        public String getChannelValue() {
            return mChannelValue;
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        private VipMemberChannel(Parcel in) {
            // All three are strings, so any reordering here relative to writeToParcel moves values
            // between fields rather than failing.
            this.mChannelName = in.readString();
            this.mChannelType = in.readString();
            this.mChannelValue = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mChannelName);
            dest.writeString(this.mChannelType);
            dest.writeString(this.mChannelValue);
        }

        public static final Creator<VipMemberChannel> CREATOR = new Creator<VipMemberChannel>() {
            @Override
            public VipMemberChannel createFromParcel(Parcel source) {
                return new VipMemberChannel(source);
            }

            @Override
            public VipMemberChannel[] newArray(int size) {
                return new VipMemberChannel[size];
            }
        };
    }


    /**
     * One custom rule as a title and value pair, parcelled as an element of the public custom-rule
     * list.
     */
    public static final class VipMemberCustomRule implements Parcelable {

        @SerializedName("RuleTitle")
        private String mRuleTitle;

        @SerializedName("RuleValue")
        private String mRuleValue;

        public VipMemberCustomRule() {
        }

        public String getRuleTitle() {
            return mRuleTitle;
        }

        public String getRuleValue() {
            return mRuleValue;
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        private VipMemberCustomRule(Parcel in) {
            // The title is read before the value to mirror writeToParcel.
            this.mRuleTitle = in.readString();
            this.mRuleValue = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mRuleTitle);
            dest.writeString(this.mRuleValue);
        }

        public static final Creator<VipMemberCustomRule> CREATOR = new Creator<VipMemberCustomRule>() {
            @Override
            public VipMemberCustomRule createFromParcel(Parcel source) {
                return new VipMemberCustomRule(source);
            }

            @Override
            public VipMemberCustomRule[] newArray(int size) {
                return new VipMemberCustomRule[size];
            }
        };
    }
}
