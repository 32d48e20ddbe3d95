/*
 * When a cart row's shop header is tapped, opens the home page of the shop captured at bind time,
 * started from the adapter's activity.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.shoppingcart.ShoppingCartShopShort;

final class ShopDetailClickListener implements View.OnClickListener {
    private ShoppingCartShopShort shop;
    private ShopCartAdapter adapter;

    ShopDetailClickListener(ShopCartAdapter paramShopCartAdapter, ShoppingCartShopShort paramShoppingCartShopShort) {
        this.adapter = paramShopCartAdapter;
        this.shop = paramShoppingCartShopShort;
    }

    @Override
    public final void onClick(View paramView) {
        AppHelper.startShopHome(adapter.activity, shop.ShopId);
    }
}
