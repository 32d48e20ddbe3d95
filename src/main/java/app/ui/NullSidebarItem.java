/*
 * Sidebar tree node with no content. Every getter returns null except getType2, which returns 0,
 * and setTitle discards its argument.
 */
package app.ui;

import android.os.Bundle;

import java.util.List;

public final class NullSidebarItem implements TreeNode {
    @Override
    public final List<NavItem> getChildren2() {
        // Children are null rather than an empty list, so callers must null-check before
        // iterating.
        return null;
    }

    @Override
    public final Bundle getExtras() {
        return null;
    }

    @Override
    public final String getKey2() {
        return null;
    }

    @Override
    public final String getSubtitle() {
        return null;
    }

    @Override
    public final int getType2() {
        return 0;
    }

    @Override
    public final String getTitle2() {
        return null;
    }

    @Override
    public final void setTitle(String title) {

    }
}
