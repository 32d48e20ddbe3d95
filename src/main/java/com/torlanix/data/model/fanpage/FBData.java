/*
 * Models one fan-page post as Gson reads it from a Graph API JSON object, and passes it between
 * components through a Parcel. Gson fills the private m-prefixed fields by their @SerializedName
 * keys, and the getters only return them. The nested FBFrom carries the name of the "from" object
 * in the same way. For parceling, nine strings and the FBFrom object are written in one fixed
 * sequence, and the private constructor must read them back in exactly that sequence.
 */
package com.torlanix.data.model.fanpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One post of the shop's Facebook fan page (Graph API keys).
 */
public final class FBData implements Parcelable {

    /**
     * Kept as a String, as the JSON gives it; nothing here parses it into a number.
     */
    @SerializedName("id")
    private String mId;

    /**
     * Holds the raw timestamp text from the JSON; no date parsing happens in this class.
     */
    @SerializedName("created_time")
    private String mCreatedTime;

    /**
     * This is a nested object, not a string: Gson builds an FBFrom from the JSON object under
     * "from", and a missing key leaves the field null.
     */
    @SerializedName("from")
    private FBFrom mFrom;

    @SerializedName("message")
    private String mMessage;

    @SerializedName("link")
    private String mLink;

    @SerializedName("name")
    private String mName;

    @SerializedName("picture")
    private String mPicture;

    @SerializedName("object_id")
    private String mObjectId;

    @SerializedName("type")
    private String mType;

    @SerializedName("status_type")
    private String mStatusType;

    public FBData() {
    }

    /**
     * The getters return the stored fields directly; any key absent from the JSON gives null.
     */
    public String getId() {
        return mId;
    }

    public String getCreatedTime() {
        return mCreatedTime;
    }

    public FBFrom getFrom() {
        return mFrom;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getLink() {
        return mLink;
    }

    public String getName() {
        return mName;
    }

    public String getPicture() {
        return mPicture;
    }

    public String getObjectId() {
        return mObjectId;
    }

    public String getType() {
        return mType;
    }

    public String getStatusType() {
        return mStatusType;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private FBData(Parcel in) {
        this.mId = in.readString();
        this.mCreatedTime = in.readString();
        // readParcelable needs the class loader because writeParcelable stored FBFrom's class name
        // before its fields; a null mFrom comes back null.
        this.mFrom = in.readParcelable(FBFrom.class.getClassLoader());
        this.mMessage = in.readString();
        this.mLink = in.readString();
        this.mName = in.readString();
        this.mPicture = in.readString();
        this.mObjectId = in.readString();
        this.mType = in.readString();
        this.mStatusType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mCreatedTime);
        dest.writeParcelable(this.mFrom, flags);
        dest.writeString(this.mMessage);
        dest.writeString(this.mLink);
        dest.writeString(this.mName);
        dest.writeString(this.mPicture);
        dest.writeString(this.mObjectId);
        dest.writeString(this.mType);
        dest.writeString(this.mStatusType);
    }

    public static final Creator<FBData> CREATOR = new Creator<FBData>() {
        @Override
        public FBData createFromParcel(Parcel source) {
            return new FBData(source);
        }

        @Override
        public FBData[] newArray(int size) {
            return new FBData[size];
        }
    };

    /**
     * Holds only the "name" of a post's "from" object. It has its own CREATOR, which
     * readParcelable finds through the class name written with it.
     */
    public static final class FBFrom implements Parcelable {

        @SerializedName("name")
        private String mName;

        public FBFrom() {
        }

        public String getName() {
            return mName;
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        private FBFrom(Parcel in) {
            this.mName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mName);
        }

        public static final Creator<FBFrom> CREATOR = new Creator<FBFrom>() {
            @Override
            public FBFrom createFromParcel(Parcel source) {
                return new FBFrom(source);
            }

            @Override
            public FBFrom[] newArray(int size) {
                return new FBFrom[size];
            }
        };
    }
}
