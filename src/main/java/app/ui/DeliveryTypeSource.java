package app.ui;

import com.torlanix.data.model.shoppingcart.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.ShoppingCartPromotion;

import java.util.ArrayList;

/**
 * A calculated cart as the cart footer, the summary and the offer-set page read it. The footer's
 * choices (delivery, installment) are written back into cartData before a recalculation.
 */
public final class DeliveryTypeSource {
    public final ShoppingCartData cartData;

    public DeliveryTypeSource(ShoppingCartData cartData) {
        this.cartData = cartData;
    }

    /**
     * Sold-out items count too, since the cart lists them.
     */
    public final boolean hasItems() {
        return (this.cartData.SalePageList != null && this.cartData.SalePageList.size() > 0)
                || (this.cartData.SoldoutSalePageList != null && this.cartData.SoldoutSalePageList.size() > 0);
    }

    public final boolean hasPromotions() {
        return this.cartData.PromotionList != null && this.cartData.PromotionList.size() > 0;
    }

    public final ArrayList<ShoppingCartPromotion> getPromotions() {
        return this.cartData.PromotionList;
    }
}
