/*
 * Opens the category list for the shop's category when the view is tapped.
 */
package app.ui;

import android.view.View;

final class CategoryClickListener2 implements View.OnClickListener {
    private ShopHomeFragment fragment;

    CategoryClickListener2(ShopHomeFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View view) {
        // CategoryId is read at tap time, so the fragment's shopIntroduce must already be loaded
        // by then.
        AppHelper.startCategoryList(fragment.getActivity(), this.fragment.shopIntroduce.CategoryId, null);
    }
}
