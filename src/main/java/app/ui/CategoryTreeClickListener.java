/*
 * On click, logs a ui_action/btn_press event labelled with a localized string, then opens a
 * MallCategoryController built from the holder's context and shop category id.
 */
package app.ui;

import android.view.View;

import com.torlanix.shop.s001042.R;

final class CategoryTreeClickListener implements View.OnClickListener {
    private SalePageInfoHolder headerHolder;

    CategoryTreeClickListener(SalePageInfoHolder headerHolder) {
        this.headerHolder = headerHolder;
    }

    @Override
    public void onClick(View v) {
        AppHelper.sendEvent("ui_action", "btn_press",
                headerHolder.context4.getString(R.string.product_plus_ga_event_product_category));
        // shopCategoryId is read at click time, so it is the value from the latest bindData, or 0
        // before any bind.
        MallCategoryController categoryTree = new MallCategoryController(headerHolder.context4, headerHolder.shopCategoryId);
        categoryTree.show();
    }

}
