package com.torlanix.data.model.login;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AuthV3 login envelope; the codes are API3xx1 for the success path of each step.
 */
public final class LoginReturnCode implements Parcelable {

    public String ReturnCode;
    public String Message;
    public String Data;

    public LoginReturnCode() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private LoginReturnCode(Parcel in) {
        this.ReturnCode = in.readString();
        this.Message = in.readString();
        this.Data = in.readString();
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
    }

    public static final Creator<LoginReturnCode> CREATOR = new Creator<LoginReturnCode>() {
        @Override
        public LoginReturnCode createFromParcel(Parcel source) {
            return new LoginReturnCode(source);
        }

        @Override
        public LoginReturnCode[] newArray(int size) {
            return new LoginReturnCode[size];
        }
    };
}
