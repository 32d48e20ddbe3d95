/*
 * Selects the cart promotion whose Id equals the promotion id of the reach-quantity entry the
 * activity points at through promotionPosition.
 */
package app.ui;

import com.torlanix.data.model.shoppingcart.ShoppingCartPromotion;

import org.apache.commons.collections.Predicate;

final class PromotionIdPredicate implements Predicate {
    private ShoppingCartSelectCouponActivity activity;

    PromotionIdPredicate(ShoppingCartSelectCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean evaluate(Object object) {
        // The activity's cartData and promotionPosition are read on each call, so changing them
        // changes what matches.
        return activity.cartData.ReachQtyPromotionList.get(activity.promotionPosition).getPromotionId() == ((ShoppingCartPromotion)object).Id;
    }
}
