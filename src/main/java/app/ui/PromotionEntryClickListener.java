/*
 * Handles taps on a cart shop's promotion row, picking the navigation path by the number of
 * promotions; an empty promotion list leaves the tap without effect. The multi-promotion path
 * builds a ContentFragmentNavigator by hand with the content-redirect action, zoom-in entry and
 * no-op exit animation. The adapter supplies the activity used for both paths.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.torlanix.data.model.shoppingcart.ShoppingCartShopShort;
import com.torlanix.shop.s001042.R;

final class PromotionEntryClickListener implements View.OnClickListener {

    private ShopCartAdapter fragment;
    private ShoppingCartShopShort shop;

    PromotionEntryClickListener(ShopCartAdapter fragment, ShoppingCartShopShort shop) {
        this.fragment = fragment;
        this.shop = shop;
    }

    @Override
    public final void onClick(View v) {
        // A single promotion opens directly; several open the shop's promotion list.
        if (shop.Promotion.size() == 1) {
            // The three flags are passed unchanged to buildShopPromotion along with the only
            // promotion's id.
            AppHelper.buildShopPromotion(
                shop.Promotion.get(0).Id, false, false, true)
                            .navigate(fragment.activity);
        } else if (shop.Promotion.size() > 1) {
            FragmentActivity activity = fragment.activity;
            int shopId = shop.ShopId;
            Bundle bundle = new Bundle();
            // The shop id is the only argument PromoteShopListFragment receives.
            bundle.putInt(PromoteShopListFragment.shopIdArg, shopId);
            ContentFragmentNavigator navigator = new ContentFragmentNavigator();
            navigator.fragmentClass = PromoteShopListFragment.class;
            navigator.action = "com.torlanix.CONTENT_REDIRECT";
            navigator.enterAnim = R.anim.zoom_in;
            navigator.exitAnim = R.anim.none_anim;
            navigator.extras = bundle;
            navigator.navigate(activity);
        }
    }
}
