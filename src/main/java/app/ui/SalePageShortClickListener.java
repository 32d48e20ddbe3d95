/*
 * Opens the product page for a tapped sale page in the promotion list. It navigates from the
 * fragment's current activity, passing -1 and the Shop category type to buildProductPlusNavigator.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;

import com.torlanix.data.model.salepage.SalePageShort;

final class SalePageShortClickListener implements PromotionAdapter.OnSalePageClickListener {

    private PromotionDetailFragment fragment;

    SalePageShortClickListener(PromotionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSalePageClick(SalePageShort item) {
        FragmentActivity activity = fragment.getActivity();
        AppHelper.buildProductPlusNavigator(item.SalePageId, -1, CategoryType.Shop)
            .navigate(activity);
    }
}
