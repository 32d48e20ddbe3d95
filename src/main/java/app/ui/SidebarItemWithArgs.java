/*
 * Leaf sidebar node that opens a fragment by class name with the given extras and shows a fixed
 * title and icon. setTitle does not change the displayed title; it sets the separate label
 * returned by getKey2.
 */
package app.ui;

import android.os.Bundle;

import java.util.List;

public final class SidebarItemWithArgs implements TreeNode {
    private Bundle args;
    private String className;
    private int icon;
    private String label;
    private String title;

    public SidebarItemWithArgs(String title, int icon, String className, Bundle extras) {
        this.title = title;
        this.icon = icon;
        this.className = className;
        this.args = extras;
    }

    @Override
    public final List<NavItem> getChildren2() {
        return null;
    }

    @Override
    public final Bundle getExtras() {
        return args;
    }

    @Override
    public final String getKey2() {
        return label;
    }

    @Override
    public final String getSubtitle() {
        // The subtitle slot holds the fragment class name, as in SidebarGroupItem.
        return className;
    }

    @Override
    public final int getType2() {
        return icon;
    }

    @Override
    public final String getTitle2() {
        return title;
    }

    @Override
    public final void setTitle(String title) {
        this.label = title;
    }
}
