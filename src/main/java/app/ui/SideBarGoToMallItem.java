/*
 * Sidebar entry built from fixed values. It has an empty title, a drawable id from getType2, the
 * marker string "SideBarGoToMall" as its subtitle, and no children, key or extras. setTitle
 * ignores its argument.
 */
package app.ui;

import android.os.Bundle;

import com.torlanix.shop.s001042.R;

import java.util.List;

/**
 * Represents a sidebar menu item.
 */
public final class SideBarGoToMallItem implements TreeNode {

    @Override
    public final String getTitle2() {
        return "";
    }

    @Override
    public final List<NavItem> getChildren2() {
        return null;
    }

    @Override
    public final String getKey2() {
        return null;
    }

    @Override
    public final void setTitle(String value) {
    }

    @Override
    public final int getType2() {
        return R.drawable.bg_sidebar_91app;
    }

    @Override
    public final String getSubtitle() {
        return "SideBarGoToMall";
    }

    @Override
    public final Bundle getExtras() {
        return null;
    }

}
