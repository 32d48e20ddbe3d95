package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Whether a present can be taken (requests 1802, 1803, 1804; Message is "Success"), and which
 * coupon or e-coupon it is.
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
        /**
         * Id of the gift's coupon or e-coupon, as text (read with Integer.valueOf).
         */
        public String SourceId;
        /**
         * "Coupon" or "ECoupon"; the member zone opens the matching page.
         */
        public String SourceType;

        public PresentStatusData() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        private PresentStatusData(Parcel in) {
            this.EnablePresentBtn = in.readInt() == 1;
            this.SourceId = in.readString();
            this.SourceType = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.EnablePresentBtn ? 1 : 0);
            dest.writeString(this.SourceId);
            dest.writeString(this.SourceType);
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
