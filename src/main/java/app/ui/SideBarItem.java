/*
 * Favorites sidebar entry whose subtitle names FavoriteFragment and whose extras are an empty
 * bundle. The title comes from the constructor. setTitle stores its value in a separate field that
 * getKey2 returns, so the key stays null until setTitle is called.
 */
package app.ui;

import android.os.Bundle;

import com.torlanix.shop.s001042.R;

import java.util.List;

/**
 * Represents a sidebar menu item.
 */
public final class SideBarItem implements TreeNode {

    private String extra;
    private String title;

    public SideBarItem(String title) {
        this.title = title;
    }

    @Override
    public final String getTitle2() {
        return title;
    }

    @Override
    public final List<NavItem> getChildren2() {
        return null;
    }

    @Override
    public final String getKey2() {
        return extra;
    }

    @Override
    public final void setTitle(String value) {
        extra = value;
    }

    @Override
    public final int getType2() {
        return R.drawable.sidebar_fav;
    }

    @Override
    public final String getSubtitle() {
        return FavoriteFragment.class.getName();
    }

    @Override
    public final Bundle getExtras() {
        return new Bundle();
    }

}
