/*
 * Commons Collections predicate that accepts a cart sale page when its SalePageId is among the ids
 * held by the SelectCouponAdapter's reachQtyState.
 */
package app.ui;

import com.torlanix.data.model.shoppingcart.ShoppingCartSalePageV3;

import java.util.Iterator;

import org.apache.commons.collections.Predicate;

final class SalePageIdFilter implements Predicate {
    private ShoppingCartSelectCouponActivity.SelectCouponAdapter callback;

    SalePageIdFilter(ShoppingCartSelectCouponActivity.SelectCouponAdapter paramSelectCouponAdapter) {
        this.callback = paramSelectCouponAdapter;
    }

    @Override
    public final boolean evaluate(Object paramObject) {
        // The ids are read again on every call, so the check follows the adapter's current state.
        // The scan returns true at the first match and false at the end, and an empty list gives
        // false. With a non-empty list, an argument of any other type throws ClassCastException.
        Iterator<Integer> localIterator = this.callback.reachQtyState.getSalePageIds().iterator();
        while (true) {
            if (!localIterator.hasNext())
                return false;
            if (((Integer)localIterator.next()).intValue() == ((ShoppingCartSalePageV3)paramObject).SalePageId)
                return true;
        }
    }
}
