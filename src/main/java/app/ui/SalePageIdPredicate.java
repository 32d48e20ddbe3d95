/*
 * A commons-collections predicate that accepts a cart sale page whose SalePageId appears in the id
 * list from the adapter's reachQtyState.
 */
package app.ui;

import com.torlanix.data.model.shoppingcart.ShoppingCartSalePageV3;

import org.apache.commons.collections.Predicate;

final class SalePageIdPredicate implements Predicate {

    private ShoppingCartAdapter cartFragment;

    SalePageIdPredicate(ShoppingCartAdapter cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public final boolean evaluate(Object obj) {

        for (int salePageId : this.cartFragment.reachQtyState.getSalePageIds()) {
            // Each object passed in must be a ShoppingCartSalePageV3 or the cast throws; an empty
            // id list accepts nothing.
            if (salePageId == ((ShoppingCartSalePageV3) obj).SalePageId) {
                return true;
            }
        }
        return false;
    }

}
