/*
 * Describes one store: identity, address and phone text, coordinates as strings, int flags, a
 * gallery string list, and opening-hour texts. writeToParcel writes all sixteen fields in
 * declaration order, and the private constructor reads them back the same way. Both
 * PhpLocationItem and PhpLbsElement's location list carry these objects.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One store location; latitude and longitude are decimal text, the flags are 1 for yes.
 */
public final class PhpLocationElement implements Parcelable {

    public int id;
    public String name;
    public String address;
    public String city_name;
    public String tel;
    public String tel_prepend;
    /**
     * Stored as strings, so distance math needs a parse first. Double.parseDouble would turn
     * "25.0330" into 25.033, but throws on null or non-numeric text.
     */
    public String latitude;
    public String longitude;
    /**
     * Kept as an int rather than a boolean and parceled as-is. Any value survives, e.g. 2 stays 2,
     * and only a later comparison with 1 gives it meaning.
     */
    public int credit_card;
    public ArrayList<String> gallery;
    public String normal_time;
    public String operation_time;
    public String weekend_time;
    public int parking;
    public int wifi;
    public String remark;

    public PhpLocationElement() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private PhpLocationElement(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.address = in.readString();
        this.city_name = in.readString();
        this.tel = in.readString();
        this.tel_prepend = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.credit_card = in.readInt();
        // A null gallery round-trips as null rather than as an empty list.
        this.gallery = in.createStringArrayList();
        this.normal_time = in.readString();
        this.operation_time = in.readString();
        this.weekend_time = in.readString();
        // parking and wifi follow the same int-flag rule as credit_card.
        this.parking = in.readInt();
        this.wifi = in.readInt();
        this.remark = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.city_name);
        dest.writeString(this.tel);
        dest.writeString(this.tel_prepend);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeInt(this.credit_card);
        dest.writeStringList(this.gallery);
        dest.writeString(this.normal_time);
        dest.writeString(this.operation_time);
        dest.writeString(this.weekend_time);
        dest.writeInt(this.parking);
        dest.writeInt(this.wifi);
        dest.writeString(this.remark);
    }

    public static final Creator<PhpLocationElement> CREATOR = new Creator<PhpLocationElement>() {
        @Override
        public PhpLocationElement createFromParcel(Parcel source) {
            return new PhpLocationElement(source);
        }

        @Override
        public PhpLocationElement[] newArray(int size) {
            return new PhpLocationElement[size];
        }
    };
}
