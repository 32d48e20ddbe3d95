package app.ui;

import android.view.View;

final class CategoryClickListener implements View.OnClickListener {
    private int position;
    private SidebarState callback;

    CategoryClickListener(SidebarState paramSidebarState, int paramInt) {
        this.callback = paramSidebarState;
        this.position = paramInt;
    }

    @Override
    public final void onClick(View paramView) {
        callback.selectedCategoryId = (callback.categoryHolder).items.get(this.position).category.ShopCategory_Id;
        SidebarState.notifyCategorySelected(callback.selectedCategoryId);
    }
}
