/*
 * Pairs a position with a tree node, both set once by the constructor; only the node has a getter,
 * so receivers can read the item but not the position.
 */
package dravira.com.sidebarview.sidebar.event;

import app.ui.TreeNode;

public class SideBarViewItemClickSendEvent {

    private TreeNode mItem;
    private int mPosition;

    public TreeNode getItem() {
        return mItem;
    }

    public SideBarViewItemClickSendEvent(int position, TreeNode node) {
        this.mPosition = position;
        this.mItem = node;
    }
}
