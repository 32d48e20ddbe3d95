package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A geofence campaign: what to open (type "location", "coupon" or the shop home), its notification text, when and how often it fires, and the locations it covers. O2OLBSGeoModel.Builder reads it.
 */
public final class PhpLbsElement implements Parcelable {

    public int id;
    public String name;
    public String type;
    public int coupon_id;
    public String message;
    // days between two notifications of the same campaign
    public int delay;
    // metres
    public float radius;
    // yyyy-MM-dd HH:mm:ss
    public String start_date;
    // yyyy-MM-dd HH:mm:ss
    public String end_date;
    // HH:mm:ss, daily business hours
    public String start_time;
    // HH:mm:ss
    public String end_time;
    // 1 = active on that day
    public int mon;
    public int tue;
    public int wed;
    public int thu;
    public int fri;
    public int sat;
    public int sun;
    public ArrayList<PhpLocationElement> location;

    public PhpLbsElement() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private PhpLbsElement(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.type = in.readString();
        this.coupon_id = in.readInt();
        this.message = in.readString();
        this.delay = in.readInt();
        this.radius = in.readFloat();
        this.start_date = in.readString();
        this.end_date = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.mon = in.readInt();
        this.tue = in.readInt();
        this.wed = in.readInt();
        this.thu = in.readInt();
        this.fri = in.readInt();
        this.sat = in.readInt();
        this.sun = in.readInt();
        this.location = in.createTypedArrayList(PhpLocationElement.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeInt(this.coupon_id);
        dest.writeString(this.message);
        dest.writeInt(this.delay);
        dest.writeFloat(this.radius);
        dest.writeString(this.start_date);
        dest.writeString(this.end_date);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeInt(this.mon);
        dest.writeInt(this.tue);
        dest.writeInt(this.wed);
        dest.writeInt(this.thu);
        dest.writeInt(this.fri);
        dest.writeInt(this.sat);
        dest.writeInt(this.sun);
        dest.writeTypedList(this.location);
    }

    public static final Creator<PhpLbsElement> CREATOR = new Creator<PhpLbsElement>() {
        @Override
        public PhpLbsElement createFromParcel(Parcel source) {
            return new PhpLbsElement(source);
        }

        @Override
        public PhpLbsElement[] newArray(int size) {
            return new PhpLbsElement[size];
        }
    };
}
