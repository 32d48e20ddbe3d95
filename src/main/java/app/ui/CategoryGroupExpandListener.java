/*
 * Forwards an expandable list's group-expand event to the category dialog so its window can be
 * resized. The views, adapter and window are captured once at construction and passed along with
 * the expanded position.
 */
package app.ui;

import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

final class CategoryGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    private MallCategoryController dialog;
    private ExpandableListView listView;
    private CategoryTreeAdapter adapter;
    private View contentView;
    private Window window;

    CategoryGroupExpandListener(MallCategoryController dialog,
            ExpandableListView listView, CategoryTreeAdapter adapter, View contentView,
            Window window) {
        this.dialog = dialog;
        this.listView = listView;
        this.adapter = adapter;
        this.contentView = contentView;
        this.window = window;
    }

    /**
     * The expanded group's position is passed on, so the resize counts that group's child rows as
     * well as every group row.
     */
    public final void onGroupExpand(int groupPosition) {
        this.dialog.resizeWindow(this.dialog.context, this.listView, this.adapter,
                this.contentView, this.window, groupPosition);
    }
}
