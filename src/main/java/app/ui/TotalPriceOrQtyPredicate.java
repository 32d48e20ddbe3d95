/*
 * Keeps a Promotion whose PromotionConditionType equals "TotalPrice" or "TotalQty", for
 * CollectionUtils.select; owner is only stored, and a null type throws NullPointerException.
 */
package app.ui;

import com.torlanix.data.model.promotion.Promotion;

import org.apache.commons.collections.Predicate;

final class TotalPriceOrQtyPredicate implements Predicate {

    private ShopPromotionTagsBuilder owner;

    TotalPriceOrQtyPredicate(ShopPromotionTagsBuilder owner) {
        this.owner = owner;
    }
    @Override
    public boolean evaluate(Object object) {

        boolean quantity = ((Promotion)object).PromotionConditionType.equals("TotalPrice") ||
                ((Promotion)object).PromotionConditionType.equals("TotalQty");

        return quantity;
    }
}
