/*
 * Adds a promotion name to a StringBuilder held in the builder field. The field must be set before
 * appendPromotionNames is called.
 */
package app.ui;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.shoppingcart.ShoppingCartPromotion;
import com.torlanix.data.model.shoppingcart.ShoppingCartShopShort;
import com.torlanix.shop.s001042.R;

public final class PromotionCouponTextBuilder {
    StringBuilder builder;

    enum ConditionType {
        TotalQty,
        TotalPrice,
        ReachQty
    }

    void appendPromotionNames(ShoppingCartShopShort selectedCartShop, String conditionName, String promotionName) {
        for (ShoppingCartPromotion promotion : selectedCartShop.Promotion) {
            // Only each promotion's first condition is compared. The indexOf check adds the name
            // at most once, even when several promotions match. Example: builder "A" plus a match
            // for "B" gives "A", then the separator, then "B".
            if (promotion.Conditions.get(0).TypeDef.equals(conditionName) && builder.indexOf(promotionName) < 0) {
                if (builder.length() > 0) {
                    builder.append(TorlaNixApp.getInstance().getString(R.string.shoppingcart_select_coupon_skip)).append(promotionName);
                } else builder.append(promotionName);
            }
        }
    }
}
