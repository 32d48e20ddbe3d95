/*
 * Matches a cart condition whose Id equals the Id of the calculated condition given at
 * construction, for use with CollectionUtils selection.
 */
package app.ui;

import com.torlanix.data.model.shoppingcart.ShoppingCartCalculatedCondition;
import com.torlanix.data.model.shoppingcart.ShoppingCartCondition;

import org.apache.commons.collections.Predicate;

final class ConditionIdPredicate implements Predicate {
    private ShoppingCartSelectCouponActivity activity;
    private ShoppingCartCalculatedCondition condition;

    ConditionIdPredicate(ShoppingCartSelectCouponActivity activity, ShoppingCartCalculatedCondition condition) {
        this.activity = activity;
        this.condition = condition;
    }

    @Override
    public final boolean evaluate(Object object) {
        // The cast assumes every element is a ShoppingCartCondition, or it throws.
        return ((ShoppingCartCondition)object).Id == condition.getId();
    }
}
