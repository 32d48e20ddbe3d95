/*
 * Click handler for one child row of the category tree that selects that child's shop category id
 * and reports it through the adapter.
 */
package app.ui;

import android.view.View;

/* package */
final class ChildCategoryClickListener implements View.OnClickListener {
	private CategoryTreeAdapter adapter;
	private int groupPosition;
	private int childPosition;

	/* package */
	ChildCategoryClickListener(final CategoryTreeAdapter adapter, final int groupPosition, final int childPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public final void onClick(final View v) {
		// The positions are fixed at construction, so they must still index the same child in
		// categoryHolder when the click arrives.
		adapter.selectedCategoryId = adapter.categoryHolder.categories.get(groupPosition).children.get(childPosition).shopCategory.ShopCategory_Id;
		CategoryTreeAdapter.notifyCategorySelected(adapter.selectedCategoryId);
	}

}
