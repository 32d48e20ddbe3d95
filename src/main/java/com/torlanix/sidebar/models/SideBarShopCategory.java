/*
 * Wraps a shop category as both a sidebar tree node and a sidebar entry, building child nodes
 * recursively from the category's child list. The tree-node accessors return the name, children
 * and description. The sidebar-entry accessors return the same data, plus a target class, extras
 * and an action class. Instances round-trip through a parcel, with a flag byte recording whether a
 * child list exists.
 */
package com.torlanix.sidebar.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.category.ShopCategory;
import com.torlanix.shop.s001042.R;
import com.torlanix.sidebar.SidebarAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.CategoryType;
import app.ui.SalePageListMainFragment;
import app.ui.SideBarShopCategoryCreator;
import app.ui.PromotionDetailFragment.SidebarSubentryFragment;
import app.ui.TreeNode;

public class SideBarShopCategory implements TreeNode, SidebarAdapter.SidebarEntry {

    public ShopCategory shopCategory;
    /**
     * Null for a leaf, in which case getActionClass returns null.
     */
    public List<SideBarShopCategory> children;
    public String name;
    /**
     * Set through setTitle and returned as both the tree key and the entry key. getKey turns a
     * null description into an empty string.
     */
    public String description;

    public SideBarShopCategory(ShopCategory shopCategory) {
        this.shopCategory = shopCategory;
        this.name = shopCategory.ShopCategory_Name;
        if (shopCategory.ChildList != null) {
            children = new ArrayList<>();
            for (ShopCategory child : shopCategory.ChildList) {
                children.add(new SideBarShopCategory(child));
            }
        }
    }

    /**
     * This leaves shopCategory null, so getExtras and buildExtras must not be called on such a
     * node; its type is 0.
     */
    public SideBarShopCategory(String name, List<SideBarShopCategory> children) {
        this.name = name;
        this.children = children;
    }

    @Override
    public final String getTitle2() {
        return name;
    }

    @Override
    public final List<? extends TreeNode> getChildren2() {
        return children;
    }

    @Override
    public final String getKey2() {
        return description;
    }

    @Override
    public final void setTitle(String newTitle) {
        // setTitle stores into description, not name, so the text returned by getTitle and
        // getTitle2 stays the same.
        this.description = newTitle;
    }

    @Override
    public final int getType2() {
        return R.drawable.sidebar_item;
    }

    @Override
    public final String getSubtitle() {
        return SalePageListMainFragment.class.getName();
    }

    @Override
    public final Bundle getExtras() {
        Bundle extras = new Bundle();
        // Extras for the sale page list. Unlike buildExtras, these switch history mode off and
        // carry no children.
        extras.putInt("com.torlanix.extra.categoryId", shopCategory.ShopCategory_Id);
        extras.putSerializable("com.torlanix.extra.categoryType", CategoryType.Shop);
        extras.putBoolean("com.torlanix.extra.historyMode", false);
        extras.putString("com.torlanix.extra.title", name);
        return extras;
    }

    @Override
    public final int getType() {
        return shopCategory == null ? 0 : shopCategory.ShopCategory_Id;
    }

    @Override
    public final String getKey() {
        return description == null? "" : description;
    }

    @Override
    public final String getTitle() {
        return name;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.sidebar_item;
    }

    @Override
    public final String getIconUrl() {
        return null;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T extends SidebarAdapter.SidebarEntry> ArrayList<T> getChildren() {
        // The list holds SideBarShopCategory objects, so T must be a type they can be cast to.
        // Otherwise a ClassCastException surfaces where the elements are read.
        return (ArrayList<T>)children;
    }

    @Override
    public final boolean isHeader() {
        return true;
    }

    @Override
    public final Class<?> getTargetClass() {
        return SalePageListMainFragment.class;
    }

    @Override
    public final Bundle buildExtras() {
        Bundle extras = new Bundle();
        extras.putInt("com.torlanix.extra.categoryId", shopCategory.ShopCategory_Id);
        extras.putSerializable("com.torlanix.extra.categoryType", CategoryType.Shop);
        extras.putString("com.torlanix.extra.title", name);
        // The cast requires children to be null or an ArrayList; any other List type throws
        // ClassCastException here.
        extras.putParcelableArrayList("com.torlanix.extra.data", (ArrayList)children);
        return extras;
    }

    @Override
    public final Class<?> getActionClass() {
        if (children == null)
            return null;
        return SidebarSubentryFragment.class;
    }

    @Override
    public final void setBadgeCount(int count) {
    }

    @Override
    public int describeContents() { return 0; }

    /**
     * The platform looks up this factory to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<SideBarShopCategory> CREATOR = new SideBarShopCategoryCreator();

    public SideBarShopCategory(Parcel in) {
        // Fields are read in the same order writeToParcel writes them: category, flag byte,
        // optional child list, name, description. Changing one side without the other misreads
        // everything after it.
        shopCategory = (ShopCategory) in.readValue(ShopCategory.class.getClassLoader());
        // Flag 1 means a child list follows. Any other value restores a null list, which keeps the
        // leaf state.
        if (in.readByte() == 0x01) {
            children = new ArrayList<>();
            in.readList(children, SideBarShopCategory.class.getClassLoader());
        } else {
            children = null;
        }
        name = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue also accepts a null category, which a node built only from a name and
        // children has.
        dest.writeValue(shopCategory);
        if (children == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes each child through writeValue, which calls this method again for
            // nested nodes.
            dest.writeList(children);
        }
        dest.writeString(name);
        dest.writeString(description);
    }
}
