/*
 * Leaf sidebar node for messages, with a fixed NotifyFragment class name and message icon and a
 * title set in the constructor. A separate label is set by setTitle and returned by getKey2.
 */
package app.ui;

import android.os.Bundle;

import com.torlanix.shop.s001042.R;

import java.util.List;

public final class TitledSidebarItem implements TreeNode {
    private String label;
    private String title;

    public TitledSidebarItem(String title) {
        this.title = title;
    }

    @Override
    public final List<NavItem> getChildren2() {
      return null;
    }

    @Override
    public final Bundle getExtras() {
        // Returns a new empty Bundle on each call, never null, unlike NullSidebarItem.
        return new Bundle();
    }

    @Override
    public final String getKey2() {
        return label;
    }

    @Override
    public final String getSubtitle() {
        return NotifyFragment.class.getName();
    }

    @Override
    public final int getType2() {
        return R.drawable.sidebar_message;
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
