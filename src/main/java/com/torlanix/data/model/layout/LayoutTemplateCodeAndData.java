/*
 * Pairs a template code string with a list of LayoutTemplateData items. The string is parcelled
 * first, then the list is written element by element through each item's own writeToParcel. It is
 * read back in the same order through LayoutTemplateData.CREATOR.
 */
package com.torlanix.data.model.layout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One layout section: Code names the template (e.g. "MobileHome_MallChosenTitle").
 */
public final class LayoutTemplateCodeAndData implements Parcelable {

    public String Code;
    public ArrayList<LayoutTemplateData> Data;

    public LayoutTemplateCodeAndData() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private LayoutTemplateCodeAndData(Parcel in) {
        this.Code = in.readString();
        // writeTypedList stores no class name per element, so reading must name the element
        // CREATOR here; a null list comes back as null.
        this.Data = in.createTypedArrayList(LayoutTemplateData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Code);
        dest.writeTypedList(this.Data);
    }

    public static final Creator<LayoutTemplateCodeAndData> CREATOR = new Creator<LayoutTemplateCodeAndData>() {
        @Override
        public LayoutTemplateCodeAndData createFromParcel(Parcel source) {
            return new LayoutTemplateCodeAndData(source);
        }

        @Override
        public LayoutTemplateCodeAndData[] newArray(int size) {
            return new LayoutTemplateCodeAndData[size];
        }
    };
}
