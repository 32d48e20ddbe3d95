/*
 * Login sidebar entry with a fixed title, naming LoginActivity as its target. It passes
 * ShopMainFragment's class name under a real-fragment extra key. It has no children or key, and
 * setTitle ignores its argument.
 */
package app.ui;

import android.os.Bundle;

import com.torlanix.shop.s001042.R;

import java.util.List;

/**
 * Represents a sidebar menu item.
 */
public final class SideBarLoginItem implements TreeNode {

    @Override
    public final String getTitle2() {
        return "會員登入/註冊";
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
        return R.drawable.sidebar_login;
    }

    @Override
    public final String getSubtitle() {
        return LoginActivity.class.getName();
    }

    @Override
    public final Bundle getExtras() {
        Bundle bundle = new Bundle();
        bundle.putString("com.torlanix.extra.realFragmentName", ShopMainFragment.class.getName());
        return bundle;
    }

}
