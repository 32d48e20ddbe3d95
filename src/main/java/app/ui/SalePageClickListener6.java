/*
 * Opens ProductPlusActivity for the sale page held in the clicked view's tag, so that view must
 * carry a SalePageShort tag. The Bundle passes its SalePageId, the shop page activity's category
 * id and CategoryType.Shop under the product extra keys.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.mallapp.MallShopHomePageActivity;
import com.torlanix.product.productplus.ProductPlusActivity;

public final class SalePageClickListener6 implements View.OnClickListener {

    private MallShopHomePageActivity activity;

    public SalePageClickListener6(MallShopHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final SalePageShort salePageShort = (SalePageShort) v.getTag();

        Intent intent = new Intent(activity, ProductPlusActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("com.torlanix.product.extra.salePageId", salePageShort.SalePageId);
        // The category id is read at click time, so it reflects the activity's state when the view
        // is tapped.
        bundle.putInt("com.torlanix.product.extra.categoryId", MallShopHomePageActivity.getCategoryId(activity));
        bundle.putSerializable("com.torlanix.product.extra.categoryType", CategoryType.Shop);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
