package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Whether a present can be taken (requests 1802, 1804; Message is "Success").
 */
public final class PresentStatus implements Parcelable {

    public String Message;
    public PresentStatusData Data;

    public PresentStatus() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private PresentStatus(Parcel in) {
        this.Message = in.readString();
        this.Data = in.readParcelable(PresentStatusData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Message);
        dest.writeParcelable(this.Data, flags);
    }

    public static final Creator<PresentStatus> CREATOR = new Creator<PresentStatus>() {
        @Override
        public PresentStatus createFromParcel(Parcel source) {
            return new PresentStatus(source);
        }

        @Override
        public PresentStatus[] newArray(int size) {
            return new PresentStatus[size];
        }
    };

    public static final class PresentStatusData implements Parcelable {

        public boolean EnablePresentBtn;

        public PresentStatusData() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        private PresentStatusData(Parcel in) {
            this.EnablePresentBtn = in.readInt() == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.EnablePresentBtn ? 1 : 0);
        }

        public static final Creator<PresentStatusData> CREATOR = new Creator<PresentStatusData>() {
            @Override
            public PresentStatusData createFromParcel(Parcel source) {
                return new PresentStatusData(source);
            }

            @Override
            public PresentStatusData[] newArray(int size) {
                return new PresentStatusData[size];
            }
        };
    }
}
