/*
 * Carries one module request entry through a Parcel: a module id string, a type string and an
 * integer order. The two strings are written before the int, and the constructor must keep that
 * order.
 */
package com.torlanix.data.model.infomodule;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One info module requested by the shop home (request 206 parameters).
 */
public final class InfoModuleClientOfficial implements Parcelable {

    /**
     * The id is a String here, unlike the int ModuleId of InfoModuleItemOfficial, so the two
     * cannot be swapped for each other without a conversion.
     */
    public String InfoModuleId;
    public String InfoModuleType;
    /**
     * Defaults to 0 when the entry is created by the no-argument constructor and not set.
     */
    public int Order;

    public InfoModuleClientOfficial() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private InfoModuleClientOfficial(Parcel in) {
        this.InfoModuleId = in.readString();
        this.InfoModuleType = in.readString();
        this.Order = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.InfoModuleId);
        dest.writeString(this.InfoModuleType);
        dest.writeInt(this.Order);
    }

    public static final Creator<InfoModuleClientOfficial> CREATOR = new Creator<InfoModuleClientOfficial>() {
        @Override
        public InfoModuleClientOfficial createFromParcel(Parcel source) {
            return new InfoModuleClientOfficial(source);
        }

        @Override
        public InfoModuleClientOfficial[] newArray(int size) {
            return new InfoModuleClientOfficial[size];
        }
    };
}
