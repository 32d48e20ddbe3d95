/*
 * Holds a shop id and a list of info module entries, and carries them in a Parcel by writing the
 * int first and the typed list second. The private constructor reads them back in that order.
 */
package com.torlanix.data.model.apirequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.infomodule.InfoModuleClientOfficial;

import java.util.ArrayList;

/**
 * Parameters of request 206: the shop and the info modules its home page shows.
 */
public final class InfoModuleOfficialValues implements Parcelable {

    public int shopId;
    /**
     * Starts empty, but an instance rebuilt from a Parcel gets whatever list was written, and that
     * is null if null was written.
     */
    public ArrayList<InfoModuleClientOfficial> infoModuleClients = new ArrayList<>();

    public InfoModuleOfficialValues() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private InfoModuleOfficialValues(Parcel in) {
        this.shopId = in.readInt();
        this.infoModuleClients = in.createTypedArrayList(InfoModuleClientOfficial.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.shopId);
        // Each element goes through its own writeToParcel with no class name stored, so reading
        // needs InfoModuleClientOfficial.CREATOR.
        dest.writeTypedList(this.infoModuleClients);
    }

    public static final Creator<InfoModuleOfficialValues> CREATOR = new Creator<InfoModuleOfficialValues>() {
        @Override
        public InfoModuleOfficialValues createFromParcel(Parcel source) {
            return new InfoModuleOfficialValues(source);
        }

        @Override
        public InfoModuleOfficialValues[] newArray(int size) {
            return new InfoModuleOfficialValues[size];
        }
    };
}
