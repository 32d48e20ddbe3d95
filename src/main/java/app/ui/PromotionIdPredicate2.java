/*
 * A Commons Collections predicate that matches a ShoppingCartReachQty whose promotion id equals
 * the owner's promotionId, read again on each evaluation; any other object throws
 * ClassCastException.
 */
package app.ui;

import com.torlanix.data.model.shoppingcart.ShoppingCartReachQty;

import org.apache.commons.collections.Predicate;

/**
 * Predicate matching items with the owner's promotion id.
 * 
 */
final class PromotionIdPredicate2 implements Predicate {
	
	private ShoppingCartSelectCouponActivity owner;

	PromotionIdPredicate2(ShoppingCartSelectCouponActivity owner) {
		this.owner = owner;
	}

	@Override
	public final boolean evaluate(Object arg0) {
		return ((ShoppingCartReachQty) arg0).getPromotionId() == owner.promotionId;
	}
}
