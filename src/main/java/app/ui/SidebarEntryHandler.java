/*
 * Holds the sidebar's adapter, activity and frame IDs for the sidebar fragment, and updates badge
 * counts. notifyEntry chooses which list to search from the entry key, finds the entry with that
 * key and sets its badge, then redraws the adapter.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;

import com.torlanix.shop.s001042.R;
import com.torlanix.sidebar.SidebarAdapter;

import java.util.ArrayList;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public final class SidebarEntryHandler {
    final SidebarAdapter adapter;
    /**
     * Assigned by SidebarFragment2 after construction, so it stays null until then.
     */
    ErrorDialogFragment.LoadingCallback sidebarListenerRef;
    final FragmentActivity activity;
    final int menuFrameId;
    final int contentFrameId;

    public SidebarEntryHandler(FragmentActivity pActivity, SidebarAdapter pAdapter, int menuFrameId, int contentFrameId) {
        this.activity = pActivity;
        this.adapter = pAdapter;
        this.menuFrameId = menuFrameId;
        this.contentFrameId = contentFrameId;
    }

    public final void notifyEntry(final String pNotify, final int pBadgeNumber) {
        ArrayList searchList = null;
        Predicate pPredicate;
        // pNotify must not be null. The notification and trace keys are searched among the account
        // entry's children, and the cart key among top-level entries. Any other key leaves
        // searchList null, so CollectionUtils.find returns null and only the redraw happens.
        if (!(pNotify.equals("com.torlanix.sidebar.notify")) && !(pNotify.equals("com.torlanix.sidebar.traceShopList")) && !(pNotify.equals("com.torlanix.sidebar.traceSalePageList"))) {
            if (pNotify.equals("com.torlanix.sidebar.cart")) {
                searchList = this.adapter.entries;
            }
        } else {
            // these entries live under the account entry when it exists
            pPredicate = new SidebarUserPredicate(this, "com.torlanix.sidebar.account");
            SidebarAdapter.SidebarEntry accountEntry = (SidebarAdapter.SidebarEntry) CollectionUtils.find(this.adapter.entries, pPredicate);
            if (accountEntry != null) {
                searchList = accountEntry.getChildren();
            } else {
                searchList = this.adapter.entries;
            }
        }

        pPredicate = new SidebarEntryNamePredicate(this, pNotify);
        SidebarAdapter.SidebarEntry simpleEntry = (SidebarAdapter.SidebarEntry) CollectionUtils.find(searchList, pPredicate);
        if (simpleEntry != null) {
            // For example, notifyEntry with the cart key and 3 sets the top-level cart entry's
            // badge to 3.
            simpleEntry.setBadgeCount(pBadgeNumber);
        }

        this.adapter.notifyDataSetChanged();
    }

}
