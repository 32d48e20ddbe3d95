/*
 * Carries one official module entry through a Parcel: an int id and three strings. writeToParcel
 * writes the id first and then the title, the picture address and the type description, and the
 * private constructor reads them in that same order.
 */
package com.torlanix.data.model.infomodule;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An official info module (article, album or video) on the shop home (request 206 list items).
 */
public final class InfoModuleItemOfficial implements Parcelable {

    /**
     * A numeric id. InfoModuleClientOfficial keeps its module id as a String, so comparing the two
     * needs a conversion.
     */
    public int ModuleId;
    public String ModuleTitle;
    public String MainPicURL;
    /**
     * The type is held as descriptive text; no mapping to a fixed set of values is done here.
     */
    public String InfoModuleTypeDesc;

    public InfoModuleItemOfficial() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private InfoModuleItemOfficial(Parcel in) {
        this.ModuleId = in.readInt();
        this.ModuleTitle = in.readString();
        this.MainPicURL = in.readString();
        this.InfoModuleTypeDesc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ModuleId);
        dest.writeString(this.ModuleTitle);
        dest.writeString(this.MainPicURL);
        dest.writeString(this.InfoModuleTypeDesc);
    }

    public static final Creator<InfoModuleItemOfficial> CREATOR = new Creator<InfoModuleItemOfficial>() {
        @Override
        public InfoModuleItemOfficial createFromParcel(Parcel source) {
            return new InfoModuleItemOfficial(source);
        }

        @Override
        public InfoModuleItemOfficial[] newArray(int size) {
            return new InfoModuleItemOfficial[size];
        }
    };
}
