/*
 * Holds one instalment option in public fields and parcels it. writeToParcel flattens the six
 * fields in declaration order. CREATOR rebuilds an instance through the private Parcel
 * constructor, which must read them back in that same order, or every later field gets the wrong
 * bytes.
 */
package com.torlanix.data.model.installment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One instalment plan and the banks that offer it.
 */
public final class InstallmentShopInstallmentList implements Parcelable {

    public int Id;
    public String DisplayName;
    public boolean HasInterest;
    public int InstallmentDef;
    public String InterestDisplayName;
    /**
     * A null list survives the round trip as null rather than as an empty list, because
     * writeStringList writes a null marker and createStringArrayList returns null for it.
     */
    public ArrayList<String> BankList;

    public InstallmentShopInstallmentList() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private InstallmentShopInstallmentList(Parcel in) {
        this.Id = in.readInt();
        this.DisplayName = in.readString();
        this.HasInterest = in.readInt() == 1;
        this.InstallmentDef = in.readInt();
        this.InterestDisplayName = in.readString();
        this.BankList = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.DisplayName);
        // Parcel has no boolean slot, so true travels as 1 and false as 0; on reading only 1 gives
        // true, so any other int becomes false.
        dest.writeInt(this.HasInterest ? 1 : 0);
        dest.writeInt(this.InstallmentDef);
        dest.writeString(this.InterestDisplayName);
        dest.writeStringList(this.BankList);
    }

    public static final Creator<InstallmentShopInstallmentList> CREATOR = new Creator<InstallmentShopInstallmentList>() {
        @Override
        public InstallmentShopInstallmentList createFromParcel(Parcel source) {
            return new InstallmentShopInstallmentList(source);
        }

        @Override
        public InstallmentShopInstallmentList[] newArray(int size) {
            return new InstallmentShopInstallmentList[size];
        }
    };
}
