/*
 * Wraps a single tree node, set once by the constructor and read back through the getter.
 */
package dravira.com.sidebarview.sidebar.event;

import app.ui.TreeNode;

public class SideBarViewItemGoNextEvent {
    private TreeNode item;

    public TreeNode getItem() {
        return item;
    }

    public SideBarViewItemGoNextEvent(TreeNode item) {
        this.item = item;
    }
}
