/*
 * Commons Collections predicate that accepts a sidebar entry only when its key exactly equals the
 * given name; the handler and fragment use it to find the account and user entries.
 */
package app.ui;

import com.torlanix.sidebar.SidebarAdapter;

import org.apache.commons.collections.Predicate;

final class SidebarUserPredicate implements Predicate {
    private SidebarEntryHandler owner;
    private String entryName;

    SidebarUserPredicate(SidebarEntryHandler model, String entryName) {
        this.owner = model;
        this.entryName = entryName;
    }

    @Override
    public final boolean evaluate(Object entry) {
        return ((SidebarAdapter.SidebarEntry) entry).getKey().equals(this.entryName);
    }
}
