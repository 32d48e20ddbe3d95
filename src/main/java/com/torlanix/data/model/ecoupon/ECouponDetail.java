/*
 * Carries one offered coupon through a Parcel as fourteen fields, four ints and ten strings,
 * written and read in one fixed sequence. Ints and strings are interleaved, so the constructor
 * must call readInt and readString in exactly the order that writeToParcel calls writeInt and
 * writeString. A mismatch makes every later field read from the wrong offset. Dates, texts and the
 * image address stay as the raw strings received, and nothing here converts or checks them.
 */
package com.torlanix.data.model.ecoupon;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One e-coupon (TypeDef "code", "firstdownload", "opencard", "birthday", ...; compared lower-case). Dates are "/Date(ms)/" strings.
 */
public final class ECouponDetail implements Parcelable {

    public int Id;
    public int ShopId;
    public String ShopName;
    /**
     * No case conversion happens in this class; the value keeps whatever case it arrived with.
     */
    public String TypeDef;
    public String Description;
    public int DiscountPrice;
    public String ImgUrl;
    public String StartDateTime;
    public String EndDateTime;
    public String UsingStartDateTime;
    public String UsingEndDateTime;
    /**
     * Defaults to 0 when the no-argument constructor is used and nothing assigns it.
     */
    public int CouponTotalCount;
    public String TakeEndTimeWarningText;
    public String EcouponWording;

    public ECouponDetail() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private ECouponDetail(Parcel in) {
        this.Id = in.readInt();
        this.ShopId = in.readInt();
        this.ShopName = in.readString();
        this.TypeDef = in.readString();
        this.Description = in.readString();
        this.DiscountPrice = in.readInt();
        this.ImgUrl = in.readString();
        this.StartDateTime = in.readString();
        this.EndDateTime = in.readString();
        this.UsingStartDateTime = in.readString();
        this.UsingEndDateTime = in.readString();
        this.CouponTotalCount = in.readInt();
        this.TakeEndTimeWarningText = in.readString();
        this.EcouponWording = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeInt(this.ShopId);
        dest.writeString(this.ShopName);
        dest.writeString(this.TypeDef);
        dest.writeString(this.Description);
        dest.writeInt(this.DiscountPrice);
        dest.writeString(this.ImgUrl);
        dest.writeString(this.StartDateTime);
        dest.writeString(this.EndDateTime);
        dest.writeString(this.UsingStartDateTime);
        dest.writeString(this.UsingEndDateTime);
        dest.writeInt(this.CouponTotalCount);
        dest.writeString(this.TakeEndTimeWarningText);
        dest.writeString(this.EcouponWording);
    }

    public static final Creator<ECouponDetail> CREATOR = new Creator<ECouponDetail>() {
        @Override
        public ECouponDetail createFromParcel(Parcel source) {
            return new ECouponDetail(source);
        }

        @Override
        public ECouponDetail[] newArray(int size) {
            return new ECouponDetail[size];
        }
    };
}
