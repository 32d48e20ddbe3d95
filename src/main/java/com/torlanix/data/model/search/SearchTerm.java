package com.torlanix.data.model.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A search suggestion term.
 */
public final class SearchTerm implements Parcelable {

    public String ShopTermText;
    public String SalePageTermText;

    public SearchTerm() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private SearchTerm(Parcel in) {
        this.ShopTermText = in.readString();
        this.SalePageTermText = in.readString();
    }

    /**
     * The text that a suggestion shows: the sale page term, else the shop term.
     */
    @Override
    public String toString() {
        return this.SalePageTermText != null ? this.SalePageTermText : this.ShopTermText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ShopTermText);
        dest.writeString(this.SalePageTermText);
    }

    public static final Creator<SearchTerm> CREATOR = new Creator<SearchTerm>() {
        @Override
        public SearchTerm createFromParcel(Parcel source) {
            return new SearchTerm(source);
        }

        @Override
        public SearchTerm[] newArray(int size) {
            return new SearchTerm[size];
        }
    };
}
