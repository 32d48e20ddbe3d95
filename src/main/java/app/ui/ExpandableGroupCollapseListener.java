/*
 * Resizes the category window whenever a group in the expandable list collapses, using the list,
 * adapter, view and window captured at construction.
 */
package app.ui;

import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

final class ExpandableGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    private MallCategoryController owner;
    private ExpandableListView expandableListView;
    private CategoryTreeAdapter state;
    private View view;
    private Window window;

    ExpandableGroupCollapseListener(MallCategoryController owner, ExpandableListView expandableListView, CategoryTreeAdapter state, View view, Window window) {
        this.owner = owner;
        this.expandableListView = expandableListView;
        this.state = state;
        this.view = view;
        this.window = window;
    }

    @Override
    public final void onGroupCollapse(int position) {
        // The collapsed group's position is not passed on; resizeWindow gets the owner's context,
        // the captured objects and -1.
        this.owner.resizeWindow(this.owner.context, this.expandableListView, this.state, this.view, this.window, -1);
    }
}
