/*
 * Holds the four string fields of an API reply and carries them through a Parcel, written and read
 * in the order ReturnCode, Message, Data, uAUTH.
 */
package com.torlanix.data.model.apiresponse;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Common API envelope: {"ReturnCode":"API0001","Message":"...","Data":"..."}.
 */
public final class ReturnCode implements Parcelable {

    /**
     * This field shares the class's name. In expressions inside this class, ReturnCode means this
     * field, while in new ReturnCode[size] it names the type.
     */
    public String ReturnCode;
    public String Message;
    /**
     * Declared as String, so Data is held as text here.
     */
    public String Data;
    public String uAUTH;

    public ReturnCode() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private ReturnCode(Parcel in) {
        this.ReturnCode = in.readString();
        this.Message = in.readString();
        this.Data = in.readString();
        this.uAUTH = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ReturnCode);
        dest.writeString(this.Message);
        dest.writeString(this.Data);
        dest.writeString(this.uAUTH);
    }

    public static final Creator<ReturnCode> CREATOR = new Creator<ReturnCode>() {
        @Override
        public ReturnCode createFromParcel(Parcel source) {
            return new ReturnCode(source);
        }

        @Override
        public ReturnCode[] newArray(int size) {
            return new ReturnCode[size];
        }
    };
}
