/*
 * Opens the shop home for the promotion's shop when tapped. The detail is captured at
 * construction, so each new promotion result needs a new listener, which PromotionDetailFragment
 * installs.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.promotion.PromotionDetail;

final class ShopHomeClickListener implements View.OnClickListener {

    private PromotionDetailFragment fragment;
    private PromotionDetail detail;

    ShopHomeClickListener(PromotionDetailFragment fragment, PromotionDetail detail) {
        this.fragment = fragment;
        this.detail = detail;
    }

    @Override
    public final void onClick(View v) {
        AppHelper.startShopHome(fragment.getActivity(),
                detail.PromotionDetail.ShopId);
    }
}
