/*
 * Parcelable creator that rebuilds PromoteTargetListHelper objects from a Parcel through its
 * (Parcel, byte) constructor, passing 0, and allocates arrays of that type.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.promote.PromoteTargetListHelper;

public final class PromoteTargetListCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new PromoteTargetListHelper(parcel, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new PromoteTargetListHelper[size];
	}
}
