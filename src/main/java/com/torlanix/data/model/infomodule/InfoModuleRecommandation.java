/*
 * Holds the "Data" array of recommended modules, filled by Gson through @SerializedName and passed
 * through a Parcel as one typed list. Each InfoModuleData writes its own seven fields, so the
 * list's bytes are those entries laid out one after another.
 */
package com.torlanix.data.model.infomodule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Recommended info modules (request 1603).
 */
public final class InfoModuleRecommandation implements Parcelable {

    @SerializedName("Data")
    private ArrayList<InfoModuleData> mData;

    public InfoModuleRecommandation() {
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes affect this object;
     * the result is null if the JSON had no "Data".
     */
    public ArrayList<InfoModuleData> getData() {
        return mData;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private InfoModuleRecommandation(Parcel in) {
        this.mData = in.createTypedArrayList(InfoModuleData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.mData);
    }

    public static final Creator<InfoModuleRecommandation> CREATOR = new Creator<InfoModuleRecommandation>() {
        @Override
        public InfoModuleRecommandation createFromParcel(Parcel source) {
            return new InfoModuleRecommandation(source);
        }

        @Override
        public InfoModuleRecommandation[] newArray(int size) {
            return new InfoModuleRecommandation[size];
        }
    };
}
