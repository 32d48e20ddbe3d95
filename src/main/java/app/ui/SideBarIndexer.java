/*
 * Finds positions in a sidebar node list: the first SideBarItem, the first SidebarGroupItem, and,
 * among a given node's children, the first child whose title equals the localized sidebar_ecoupon
 * string. Each search returns -1 when nothing matches.
 */
package app.ui;

import com.torlanix.TorlaNixApp;
import com.torlanix.shop.s001042.R;

import java.util.List;

public final class SideBarIndexer {
    private List<TreeNode> items;

    public SideBarIndexer(List<TreeNode> list) {
        items = list;
    }

    public final int indexOfPrimaryItem() {
        for (int i = 0; i < items.size(); i++) {
            Object c = items.get(i);

            if (!(c instanceof SideBarItem)) {
                continue;
            }

            return i;
        }

        return -1;
    }

    public final int indexOfSecondaryItem() {
        for (int i = 0; i < items.size(); i++) {
            Object b = items.get(i);

            if (!(b instanceof SidebarGroupItem)) {
                continue;
            }

            return i;
        }

        return -1;
    }

    public final int indexOfEcouponItem(int index) {
        // A negative index, such as -1 from the searches above, returns -1 without touching the
        // list.
        if (index >= 0) {
            List<? extends TreeNode> list = items.get(index).getChildren2();
            for (int i = 0; i < list.size(); i++) {
                TreeNode node = list.get(i);
                // The comparison is exact against the string for the current locale, so a title in
                // another language does not match.
                if (node.getTitle2().equals(TorlaNixApp.getInstance().getString(R.string.sidebar_ecoupon))) {
                    return i;
                }
            }
        }

        return -1;
    }
}
