/*
 * Filter for CollectionUtils.select that keeps a Promotion whose PromotionConditionType equals
 * "ReachQty"; a null type throws NullPointerException, and owner is only stored.
 */
package app.ui;

import com.torlanix.data.model.promotion.Promotion;

import org.apache.commons.collections.Predicate;

final class ReachQtyPredicate implements Predicate {

    private ShopPromotionTagsBuilder owner;

    ReachQtyPredicate(ShopPromotionTagsBuilder owner) {
        this.owner = owner;
    }

    @Override
    public boolean evaluate(Object object) {

        boolean reachQty = ((Promotion)object).PromotionConditionType.equals("ReachQty");

        return reachQty;
    }
}
