/*
 * Opens the product page for the ProductItem stored as the clicked view's tag, using its sale page
 * id and category id and the holder's context.
 */
package app.ui;

import android.view.View;

import com.torlanix.product.productplus.ProductPlusActivity;

final class SalePageClickListener implements View.OnClickListener {

    private ProductPlusItemViewHolder holder;

    SalePageClickListener(ProductPlusItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ProductPlusActivity.ProductItem productItem = (ProductPlusActivity.ProductItem) view.getTag();
        // A view without a tag or without a sale page does nothing.
        if (productItem != null && productItem.salePageShort != null) {
            AppHelper.buildProductPlusNavigator(productItem.salePageShort.SalePageId,
                    productItem.categoryId,
                    CategoryType.Shop).navigate(holder.context);
        }
    }
}
