/*
 * Click handler for a group row in the category tree that keeps at most one group expanded,
 * tracked in the adapter's selectedGroupIndex, where -1 means none is open. A group with no
 * children acts as a leaf and selects its own category instead of expanding.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

/* package */
final class ExpandableGroupClickListener implements View.OnClickListener {
	private CategoryTreeAdapter adapter;
	private int groupPosition;
	private TextView arrowView;

	/* package */
	ExpandableGroupClickListener(final CategoryTreeAdapter adapter, final int groupPosition, final TextView arrowView) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.arrowView = arrowView;
	}

	@Override
	public final void onClick(final View v) {
		if (adapter.getChildrenCount(groupPosition) == 0) {
			adapter.selectedCategoryId = adapter.categoryHolder.categories.get(groupPosition).shopCategory.ShopCategory_Id;
			CategoryTreeAdapter.notifyCategorySelected(adapter.selectedCategoryId);
		} else if (adapter.expandableListView.isGroupExpanded(groupPosition)) {
			adapter.expandableListView.collapseGroup(groupPosition);
			arrowView.setVisibility(View.GONE);
			adapter.selectedGroupIndex = -1;
		} else {
			// Collapses the previously open group first; e.g. with group 2 open, tapping group 5
			// collapses 2, expands 5 and records 5.
			if (adapter.selectedGroupIndex != -1) {
				adapter.expandableListView.collapseGroup(adapter.selectedGroupIndex);
			}
			adapter.expandableListView.expandGroup(groupPosition);
			adapter.expandableListView.smoothScrollToPositionFromTop(groupPosition, 0);
			arrowView.setVisibility(View.VISIBLE);
			adapter.selectedGroupIndex = groupPosition;
		}
	}

}
