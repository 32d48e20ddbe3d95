/*
 * Coupon record that can be flattened into an Android Parcel and rebuilt from one. writeToParcel
 * and the private Parcel constructor are a matched pair: each field is written and read in one
 * fixed order, with no names or tags in the stream. Any field added, removed or reordered in one
 * method must therefore change the same way in the other, or every later value is misread.
 * Booleans travel as ints, and nothing from the superclass is written here.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

public final class PhpCouponElement extends AbstractBaseModel implements Parcelable {
    public PhpCouponElement() {
    }

    public String name;
    public int count_limit;
    public int usage_limit;
    public String store;
    public String description;
    public String remark;
    public String use_start_date;
    public String use_end_date;
    public int type_id;
    public boolean isEnabled;

    public String kind;
    public boolean user_take_status; // 目前使用者是否已經領取的狀態
    public boolean user_usage_status; // 目前使用者是否已經被使用過的狀態
    public int user_coupon_id; // 當前使用者在這個優惠券的 ID

    /**
     * Reads in exactly the order writeToParcel writes. A boolean is true only when its int is
     * exactly 1, so any other value decodes as false.
     */
    private PhpCouponElement(Parcel source) {
        this.name = source.readString();
        this.count_limit = source.readInt();
        this.usage_limit = source.readInt();
        this.store = source.readString();
        this.description = source.readString();
        this.remark = source.readString();
        this.use_start_date = source.readString();
        this.use_end_date = source.readString();
        this.type_id = source.readInt();
        this.isEnabled = source.readInt() == 1;
        this.kind = source.readString();
        this.user_take_status = source.readInt() == 1;
        this.user_usage_status = source.readInt() == 1;
        this.user_coupon_id = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);

        dest.writeInt(this.count_limit);
        dest.writeInt(this.usage_limit);

        dest.writeString(this.store);
        dest.writeString(this.description);
        dest.writeString(this.remark);
        dest.writeString(this.use_start_date);
        dest.writeString(this.use_end_date);
        dest.writeInt(this.type_id);
        // isEnabled goes out as 1 or 0, which matches the == 1 test in the reader, so it
        // round-trips exactly.
        dest.writeInt(this.isEnabled ? 1 : 0);

        dest.writeString(this.kind);
        dest.writeInt(this.user_take_status ? 1 : 0);
        dest.writeInt(this.user_usage_status ? 1 : 0);
        dest.writeInt(this.user_coupon_id);
    }

    /**
     * Parcel and PhpCouponItem call CREATOR to rebuild instances. newArray only allocates, so
     * every slot starts null.
     */
    public static final Creator<PhpCouponElement> CREATOR
            = new Creator<PhpCouponElement>() {
        public PhpCouponElement createFromParcel(Parcel in) {
            return new PhpCouponElement(in);
        }

        public PhpCouponElement[] newArray(int size) {
            return new PhpCouponElement[size];
        }
    };

}
