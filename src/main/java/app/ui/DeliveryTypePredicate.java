/*
 * Matches a ShoppingCartDeliveryType when its DeliveryTypeDefGroup equals the group of the
 * checkout type given at construction, for use with Apache Commons Collections filtering.
 */
package app.ui;

import com.torlanix.data.model.shoppingcart.ShoppingCartCheckoutTypeV3;
import com.torlanix.data.model.shoppingcart.ShoppingCartDeliveryType;

import org.apache.commons.collections.Predicate;

final class DeliveryTypePredicate implements Predicate {
   private CartCalculator owner;
   private ShoppingCartCheckoutTypeV3 checkoutType;

   DeliveryTypePredicate(CartCalculator owner, ShoppingCartCheckoutTypeV3 checkoutType) {
      this.owner = owner;
      this.checkoutType = checkoutType;
   }

   @Override
   public final boolean evaluate(Object object) {
      // Any object that is not a ShoppingCartDeliveryType throws ClassCastException, and a null
      // group on the checkout type throws NullPointerException.
      return this.checkoutType.DeliveryTypeDefGroup.equals(((ShoppingCartDeliveryType)object).DeliveryTypeDefGroup);
   }
}
