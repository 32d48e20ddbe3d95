/*
 * Has no fields, so both writeToParcel and the private constructor do nothing. Its parcel form
 * takes no bytes, and reading one consumes nothing from the parcel.
 */
package com.torlanix.data.model.promotion;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sale page a cart promotion applies to.
 */
public final class PromotionTarget implements Parcelable {

    public PromotionTarget() {
    }

    private PromotionTarget(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<PromotionTarget> CREATOR = new Creator<PromotionTarget>() {
        @Override
        public PromotionTarget createFromParcel(Parcel source) {
            return new PromotionTarget(source);
        }

        @Override
        public PromotionTarget[] newArray(int size) {
            return new PromotionTarget[size];
        }
    };
}
