/*
 * Parcelable.Creator that rebuilds StickyTab.SavedState from a Parcel and creates typed arrays of
 * it, for the framework when it restores saved view state.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.product.productplus.stickytab.StickyTab;

public final class SavedStateCreator implements Parcelable.Creator<StickyTab.SavedState> {


	@Override
	public final StickyTab.SavedState createFromParcel(Parcel p) {
		return new StickyTab.SavedState(p, (byte) 0);
	}

	@Override
	public final StickyTab.SavedState[] newArray(int size) {
		return new StickyTab.SavedState[size];
	}
}
