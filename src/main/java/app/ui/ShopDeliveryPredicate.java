/*
 * Commons Collections predicate that accepts a ShoppingCartDeliveryType whose DeliveryTypeDefGroup
 * is exactly "Shop".
 */
package app.ui;

import com.torlanix.data.model.shoppingcart.ShoppingCartDeliveryType;

import org.apache.commons.collections.Predicate;

final class ShopDeliveryPredicate implements Predicate
{
  private DeliveryTypeSource deliveryTypeSource;

  ShopDeliveryPredicate(DeliveryTypeSource paramDeliveryTypeSource)
  {
    this.deliveryTypeSource = paramDeliveryTypeSource;
  }

  @Override
  public final boolean evaluate(Object paramObject)
  {
    // Any other object type throws ClassCastException, and a null group throws
    // NullPointerException.
    return ((ShoppingCartDeliveryType)paramObject).DeliveryTypeDefGroup.equals("Shop");
  }
}
