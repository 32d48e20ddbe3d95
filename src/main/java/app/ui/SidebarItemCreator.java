/*
 * Parcelable creator that rebuilds SidebarAdapter.SidebarItem objects from a Parcel and makes
 * arrays of them, typed SidebarItem although the signature returns Object[].
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.sidebar.SidebarAdapter;

public final class SidebarItemCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel paramParcel)
    {
        return new SidebarAdapter.SidebarItem(paramParcel);
    }

    @Override
    public final Object[] newArray(int paramInt)
    {
        return new SidebarAdapter.SidebarItem[paramInt];
    }
}
