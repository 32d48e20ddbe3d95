/*
 * Handles a cart row's checkout button by opening the sale page fragment for that row's shop,
 * passing its id and name.
 */
package app.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.torlanix.data.model.shoppingcart.ShoppingCartShopShort;

final class ShopFragmentClickListener implements View.OnClickListener {

    private ShoppingCartShopShort shop;
    private ShopCartAdapter adapter;

    ShopFragmentClickListener(ShopCartAdapter paramShopCartAdapter, ShoppingCartShopShort paramShoppingCartShopShort) {
        this.adapter = paramShopCartAdapter;
        this.shop = paramShoppingCartShopShort;
    }

    @Override
    public final void onClick(View paramView) {

        Fragment nextFragment = ShoppingCartSalePageFragment.newInstance(this.shop.ShopId,
                this.shop.ShopName);
        // Making the cart fragment the target, with request code 0, lets the new fragment reach
        // the cart fragment through getTargetFragment.
        nextFragment.setTargetFragment(adapter.fragment, 0);

        FragmentActivity activity = adapter.activity;
        // The fragment goes to navigateToPage wrapped in a LoginStep with the tag shopList and the
        // back stack flag set.
        LoginStep step = new LoginStep(adapter.activity);
        step.fragment = nextFragment;
        step.tag = "shopList";
        step.isBackStackEnabled = true;
        UiHelper.navigateToPage(activity, step);
    }
}
