/*
 * Commons Collections predicate that accepts a sidebar entry only when its key exactly equals the
 * given name.
 */
package app.ui;

import com.torlanix.sidebar.SidebarAdapter;

import org.apache.commons.collections.Predicate;

final class SidebarEntryNamePredicate implements Predicate {
    private SidebarEntryHandler owner;
    private String entryName;

    SidebarEntryNamePredicate(SidebarEntryHandler model, String entryName) {
        this.owner = model;
        this.entryName = entryName;
    }

    @Override
    public final boolean evaluate(Object object) {
        // Each element must be a SidebarAdapter.SidebarEntry with a non-null key, or the cast or
        // the equals call throws.
        return ((SidebarAdapter.SidebarEntry) object).getKey().equals(this.entryName);
    }
}
