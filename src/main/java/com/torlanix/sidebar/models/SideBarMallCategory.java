/*
 * Wraps a mall category as a sidebar entry and builds a child entry for each sub-category
 * recursively. The category id serves as the entry type, and the name serves as both key and
 * title. The target is the sale page list, with extras carrying the id, the mall category type,
 * the title and the children. Entries that have sub-categories also offer the subentry fragment as
 * their action.
 */
package com.torlanix.sidebar.models;

import android.os.Bundle;
import android.os.Parcel;

import com.torlanix.data.model.category.MallCategory;
import com.torlanix.shop.s001042.R;
import com.torlanix.sidebar.SidebarAdapter;

import java.util.ArrayList;

import app.ui.CategoryType;
import app.ui.SalePageListMainFragment;
import app.ui.PromotionDetailFragment.SidebarSubentryFragment;

public class SideBarMallCategory implements SidebarAdapter.SidebarEntry {
    private MallCategory category;
    /**
     * Raw list of child entries, null when the category has no sub-categories.
     */
    private ArrayList children;
    private int position;

    public SideBarMallCategory(MallCategory category) {
        this.category = category;
        // A leaf leaves children null, which makes getActionClass return null.
        if (category.Data != null) {
            children = new ArrayList();
            for (MallCategory categoryChild : category.Data) {
                children.add(new SideBarMallCategory(categoryChild));
            }
        }
    }

    @Override
    public final int getType() {
        return category.Id;
    }

    @Override
    public final String getKey() {
        return category.Name;
    }

    @Override
    public final String getTitle() {
        return category.Name;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.icon_side_list;
    }

    @Override
    public final String getIconUrl() {
        return this.category.PUrl;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }


    @Override
    @SuppressWarnings("unchecked")
    public final <T extends SidebarAdapter.SidebarEntry> ArrayList<T> getChildren() {
        return children;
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
        extras.putInt("com.torlanix.extra.categoryId", category.Id);
        extras.putSerializable("com.torlanix.extra.categoryType", CategoryType.Mall);
        extras.putString("com.torlanix.extra.title", category.Name);
        // The children go in as a parcelable list, and for a leaf this puts null.
        extras.putParcelableArrayList("com.torlanix.extra.data", children);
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
        position = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
