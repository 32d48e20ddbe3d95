package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.product.LargePicturePagerActivity;

/**
 * Parcelable creator that rebuilds LargePicturePagerActivity.PictureDescription from a Parcel
 * through its parcel constructor and makes typed arrays of it.
 */
public final class PictureDescriptionCreator
implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        return new LargePicturePagerActivity.PictureDescription(parcel, (byte)0);
    }

    public final Object[] newArray(int size) {
        return new LargePicturePagerActivity.PictureDescription[size];
    }
}
