/*
 * Promotion data that can be passed through an Android Parcel. writeToParcel and the private
 * constructor walk the fields in the same order. Ints and strings are written directly, the two
 * dates as nested Parcelables, rules and conditions as string arrays, and the target id list
 * through Java serialization. Order and encoding must match on both sides, since a mismatch shifts
 * every later field.
 */
package com.torlanix.data.model.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.gson.TorlanixDate;

import java.util.ArrayList;

public final class Promotion implements Parcelable {

    public int Id;
    public String Title;

    public int ShopId;
    public String ShopName;
    public int CategoryId;
    public String CategoryName;

    public String IconURL;
    public String LogoURL;

    public TorlanixDate StartTime;
    public TorlanixDate EndTime;
    public String StartTimeText;
    public String EndTimeText;

    public String Detail;

    public String[] Rules;
    public String[] Conditions;

    public String PromotionTargetType;
    public ArrayList<Long> PromotionTargetList;

    public String PromotionConditionType;

    public String PromotionString;

    public String PromotionDisplayName;

    public Promotion() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.Title);

        dest.writeInt(this.ShopId);
        dest.writeString(this.ShopName);

        dest.writeInt(this.CategoryId);
        dest.writeString(this.CategoryName);

        dest.writeString(this.IconURL);
        dest.writeString(this.LogoURL);

        // writeParcelable records the class name before the object, so the reader can pick the
        // right class. It also accepts null, which the reader returns as null. Flags 0 is passed
        // here rather than the caller's flags.
        dest.writeParcelable(this.StartTime , 0);
        dest.writeParcelable(this.EndTime , 0);
        dest.writeString(this.StartTimeText);
        dest.writeString(this.EndTimeText);

        dest.writeString(this.Detail);

        dest.writeStringArray(this.Rules);
        dest.writeStringArray(this.Conditions);

        dest.writeString(this.PromotionTargetType);
        // The ArrayList of Long goes through Java serialization rather than a typed Parcel list.
        // The reader casts the result back to ArrayList<Long> without a check.
        dest.writeSerializable(this.PromotionTargetList);

        dest.writeString(this.PromotionConditionType);

        dest.writeString(this.PromotionString);

        dest.writeString( this.PromotionDisplayName );
    }

    private Promotion(Parcel in) {
        this.Id = in.readInt();
        this.Title = in.readString();

        this.ShopId = in.readInt();
        this.ShopName = in.readString();

        this.CategoryId = in.readInt();
        this.CategoryName = in.readString();

        this.IconURL = in.readString();
        this.LogoURL = in.readString();

        // readParcelable needs a class loader that can find TorlanixDate by the name written. That
        // class's own loader is passed so each nested date can be instantiated.
        this.StartTime = in.readParcelable( TorlanixDate.class.getClassLoader() );
        this.EndTime = in.readParcelable( TorlanixDate.class.getClassLoader() );
        this.StartTimeText = in.readString();
        this.EndTimeText = in.readString();

        this.Detail = in.readString();

        // createStringArray returns null when null was written, so a missing Rules or Conditions
        // array stays null instead of becoming empty.
        this.Rules = in.createStringArray();
        this.Conditions = in.createStringArray();

        this.PromotionTargetType = in.readString();
        this.PromotionTargetList = (ArrayList<Long>)in.readSerializable();

        this.PromotionConditionType = in.readString();

        this.PromotionString = in.readString();

        this.PromotionDisplayName = in.readString();
    }

    public static final Creator<Promotion> CREATOR
            = new Creator<Promotion>() {
        public Promotion createFromParcel(Parcel in) {
            return new Promotion(in);
        }

        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };

}
