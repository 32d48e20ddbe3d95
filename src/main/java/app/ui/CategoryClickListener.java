/*
 * Records which category row of a CategoryTreeAdapter was tapped and broadcasts its id, using the
 * position fixed when the listener was built.
 */
package app.ui;

import android.view.View;

final class CategoryClickListener implements View.OnClickListener {
    private int position;
    private CategoryTreeAdapter callback;

    CategoryClickListener(CategoryTreeAdapter paramSidebarState, int paramInt) {
        this.callback = paramSidebarState;
        this.position = paramInt;
    }

    @Override
    public final void onClick(View paramView) {
        // Reads the category at the stored position from the adapter's current list, so a position
        // past the end of the list throws.
        callback.selectedCategoryId = (callback.categoryHolder).categories.get(this.position).shopCategory.ShopCategory_Id;
        CategoryTreeAdapter.notifyCategorySelected(callback.selectedCategoryId);
    }
}
