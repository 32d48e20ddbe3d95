package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A SKU together with the picture shown for it when it is selected.
 */
public final class SKUPropertySetWithPic extends SKUPropertySet {

    public String PicUrl;

    public SKUPropertySetWithPic() {
    }

    /**
     * The SKUPropertySet fields come first, then PicUrl.
     */
    private SKUPropertySetWithPic(Parcel in) {
        super(in);
        this.PicUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.PicUrl);
    }

    public static final Parcelable.Creator<SKUPropertySetWithPic> CREATOR = new Parcelable.Creator<SKUPropertySetWithPic>() {
        @Override
        public SKUPropertySetWithPic createFromParcel(Parcel source) {
            return new SKUPropertySetWithPic(source);
        }

        @Override
        public SKUPropertySetWithPic[] newArray(int size) {
            return new SKUPropertySetWithPic[size];
        }
    };
}
