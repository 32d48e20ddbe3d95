/*
 * Describes one content item: scalar fields, a list of gallery strings, a nested shop, and a list
 * of linked sale-page elements. writeToParcel writes the twelve fields in declaration order, and
 * the private constructor reads them back in that order. The nested shop goes through
 * writeParcelable and readParcelable. The items list goes through the typed-list calls and
 * PhpInfomoduleItemElement.CREATOR. PhpInfomoduleList parcels a list of these.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * An article, album or video (requests 1601, 1602).
 */
public final class PhpInfomoduleItem implements Parcelable {

    public int id;
    public String uuid;
    public String title;
    public String subtitle;
    public String type;
    public String introduction;
    /**
     * A plain int carried through writeInt and readInt. Its meaning is not interpreted here.
     */
    public int theme;
    /**
     * Kept as received text. No date parsing happens in this class.
     */
    public String published_date;
    public String cliplink;
    public ArrayList<String> gallery;
    public PhpInfomoduleShopElement shop;
    public ArrayList<PhpInfomoduleItemElement> items;

    public PhpInfomoduleItem() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private PhpInfomoduleItem(Parcel in) {
        this.id = in.readInt();
        this.uuid = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.type = in.readString();
        this.introduction = in.readString();
        this.theme = in.readInt();
        this.published_date = in.readString();
        this.cliplink = in.readString();
        // createStringArrayList pairs with writeStringList below. A null gallery comes back null.
        this.gallery = in.createStringArrayList();
        // writeParcelable records the class name, so this read needs a class loader that can
        // resolve PhpInfomoduleShopElement. A null shop reads back null.
        this.shop = in.readParcelable(PhpInfomoduleShopElement.class.getClassLoader());
        // Last in the parcel. Any field added to this class must be written and read at the same
        // position on both sides.
        this.items = in.createTypedArrayList(PhpInfomoduleItemElement.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.uuid);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.type);
        dest.writeString(this.introduction);
        dest.writeInt(this.theme);
        dest.writeString(this.published_date);
        dest.writeString(this.cliplink);
        dest.writeStringList(this.gallery);
        dest.writeParcelable(this.shop, flags);
        dest.writeTypedList(this.items);
    }

    public static final Creator<PhpInfomoduleItem> CREATOR = new Creator<PhpInfomoduleItem>() {
        @Override
        public PhpInfomoduleItem createFromParcel(Parcel source) {
            return new PhpInfomoduleItem(source);
        }

        @Override
        public PhpInfomoduleItem[] newArray(int size) {
            return new PhpInfomoduleItem[size];
        }
    };
}
