/*
 * Groups the cart and search items of a toolbar menu so both can be shown or hidden together, and
 * lets the cart badge be refreshed. Either item may be missing from the menu, and then it is
 * skipped.
 */
package app.ui;

import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.torlanix.ShoppingCartActionProvider;
import com.torlanix.shop.s001042.R;

public class CartSearchMenu implements ToolbarMenuActions {

    public MenuItem cartItem;
    public MenuItem searchItem;

    public CartSearchMenu(final Menu menu) {

        // findItem returns null when the inflated menu has no item with that id, which is why both
        // later methods check for null.
        cartItem = menu.findItem(R.id.action_cart);
        searchItem = menu.findItem(R.id.action_search);
    }

    @Override
    public final void setMenuVisible(boolean isVisible, boolean isAnimated) {

        if (cartItem != null) {
            cartItem.setVisible(isVisible);
        }
        if (searchItem != null) {
            searchItem.setVisible(isVisible);
        }
    }

    @Override
    public final void refreshCart() {

        if (cartItem != null) {
            // The cart item's action provider is cast to ShoppingCartActionProvider, so the menu
            // must declare that provider class for this item.
            ShoppingCartActionProvider cart = (ShoppingCartActionProvider) MenuItemCompat.getActionProvider(cartItem);
            cart.updateBadge();
        }
    }
}
