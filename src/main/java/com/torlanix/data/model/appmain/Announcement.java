/*
 * Wraps a list of announcement actions that Gson fills from the "Actions" key. A Parcel carries
 * the list as a typed list, each element going through AnnouncementAction's own writeToParcel and
 * CREATOR.
 */
package com.torlanix.data.model.appmain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * App announcements (request 4000); also what AnnouncementStore keeps of the ones shown.
 */
public final class Announcement implements Parcelable {

    /**
     * Gson uses the no-argument constructor, so the empty list stays when the key is absent. The
     * parcel constructor replaces it, with null if null was written.
     */
    @SerializedName("Actions")
    private ArrayList<AnnouncementAction> mActions = new ArrayList<>();

    public Announcement() {
    }

    public ArrayList<AnnouncementAction> getActions() {
        return mActions;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private Announcement(Parcel in) {
        this.mActions = in.createTypedArrayList(AnnouncementAction.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.mActions);
    }

    public static final Creator<Announcement> CREATOR = new Creator<Announcement>() {
        @Override
        public Announcement createFromParcel(Parcel source) {
            return new Announcement(source);
        }

        @Override
        public Announcement[] newArray(int size) {
            return new Announcement[size];
        }
    };
}
