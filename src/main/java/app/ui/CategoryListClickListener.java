/*
 * Click listener that logs a category-tree button event and then opens the mall category picker
 * for the owner fragment's current category id.
 */
package app.ui;

import android.view.View;

final
class CategoryListClickListener
        implements View.OnClickListener
{
    private SalePageListMainFragment owner;

    CategoryListClickListener(SalePageListMainFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        AppHelper.sendEvent("ui_action", "btn_press", "分類清單頁_分類樹");
        new MallCategoryController(owner.getActivity(), owner.categoryId).show();
    }
}
