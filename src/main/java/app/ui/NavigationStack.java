/*
 * Tracks a drill-down path through a tree of TreeNode lists. positions holds the index chosen at
 * each level below root, and offsets holds a saved scroll offset per level. Every query starts at
 * root and follows the recorded positions through getChildren2.
 */
package app.ui;

import java.util.List;
import java.util.Stack;

public final class NavigationStack {
    public Stack<Integer> positions = new Stack<>();
    public Stack<Integer> offsets = new Stack<>();
    List<TreeNode> root;

    /**
     * Returns the children of item position in the currently shown level. Example: positions [2,
     * 0] walks to root[2]'s child 0's list, then returns that list's item position's children.
     */
    public final List<TreeNode> getChildrenAt(int position) {
        List<? extends TreeNode> list = root;
        if (positions.size() != 0) {
            for (int i=0; i<positions.size(); i++) {
                list = list.get(positions.get(i)).getChildren2();
            }
        }

        return (List<TreeNode>) list.get(position).getChildren2();
    }

    /**
     * Returns the level one above the current one by walking all positions but the last. With zero
     * or one entry it returns root.
     */
    public final List<TreeNode> getParentItems() {
        List<? extends TreeNode> list = root;
        if (positions.size() > 1) {
            for (int i=0; i<positions.size() - 1; i++) {
                list = list.get(positions.get(i)).getChildren2();
            }
        }

        return (List<TreeNode>) list;
    }

    /**
     * Returns the title of the item that opened the current level, read from the parent list at
     * the last position, or an empty string at root.
     */
    public final String getCurrentTitle() {
        List<? extends TreeNode> list = root;
        if (positions.size() > 1) {
            for (int i=0; i<positions.size() - 1; i++) {
                list = list.get(positions.get(i)).getChildren2();
            }
        }

        if (positions.size() > 0)
            return list.get(positions.get(positions.size() - 1)).getTitle2();

        return "";
    }

    /**
     * Returns item position in the current level, reached by the same full walk as
     * getCurrentItems.
     */
    public final TreeNode getChildAt(int position) {
        List<? extends TreeNode> list = root;
        if (positions.size() != 0) {
            for (int i=0; i<positions.size(); i++) {
                list = list.get(positions.get(i)).getChildren2();
            }
        }

        return list.get(position);
    }

    public final List<TreeNode> getCurrentItems() {
        List<? extends TreeNode> list = root;
        if (positions.size() != 0) {
            for (int i=0; i<positions.size(); i++) {
                list = list.get(positions.get(i)).getChildren2();
            }
        }

        return (List<TreeNode>) list;
    }
}
