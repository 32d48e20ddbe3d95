/*
 * Commons Collections predicate that accepts a ShoppingCartPromotion whose Id equals the promotion
 * id fixed at construction.
 */
package app.ui;

import com.torlanix.data.model.shoppingcart.ShoppingCartPromotion;

import org.apache.commons.collections.Predicate;

final class PromotionIdPredicate3 implements Predicate {

  private ShoppingCartGroupView.ShoppingCartTextBuilder listener;
  private int promotionId;

  PromotionIdPredicate3
  (ShoppingCartGroupView.ShoppingCartTextBuilder listener, int promotionId) {
	  this.listener = listener;
	  this.promotionId = promotionId;
  }

  @Override
  public final boolean evaluate(Object object) {
	  // Every element tested must be a ShoppingCartPromotion; anything else throws
	  // ClassCastException, and null throws NullPointerException.
	  return ((ShoppingCartPromotion) object).Id == promotionId;
  }
}
