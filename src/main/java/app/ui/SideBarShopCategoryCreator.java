package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.sidebar.models.SideBarShopCategory;

/**
 * Parcelable creator of SideBarShopCategory, which reads its fields back through the parcel
 * constructor.
 */
public final class SideBarShopCategoryCreator implements Parcelable.Creator<SideBarShopCategory> {

    @Override
    public final SideBarShopCategory createFromParcel(Parcel in) {
        return new SideBarShopCategory(in);
    }

    @Override
    public final SideBarShopCategory[] newArray(int size) {
        return new SideBarShopCategory[size];
    }
}
