package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Member card form posted as JSON by requests 7003-7005: the form values by column name, the shop
 * and the member card.
 */
public final class VipMemberPostData implements Parcelable {

    public HashMap<String, String> FormData;
    public int ShopId;
    public long MemberCardId;

    public VipMemberPostData(HashMap<String, String> formData, int shopId, long memberCardId) {
        this.FormData = formData;
        this.ShopId = shopId;
        this.MemberCardId = memberCardId;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    @SuppressWarnings("unchecked")
    private VipMemberPostData(Parcel in) {
        this.FormData = in.readHashMap(String.class.getClassLoader());
        this.ShopId = in.readInt();
        this.MemberCardId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(this.FormData);
        dest.writeInt(this.ShopId);
        dest.writeLong(this.MemberCardId);
    }

    public static final Creator<VipMemberPostData> CREATOR = new Creator<VipMemberPostData>() {
        @Override
        public VipMemberPostData createFromParcel(Parcel source) {
            return new VipMemberPostData(source);
        }

        @Override
        public VipMemberPostData[] newArray(int size) {
            return new VipMemberPostData[size];
        }
    };
}
