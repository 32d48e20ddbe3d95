/*
 * Handles taps on a delivery-type radio button. It stores the button's delivery type in the cart
 * data as the selected shipping type and, when a request handler is set, sends a checkout request
 * built from that cart.
 */
package app.ui;

import android.view.View;
import android.widget.RadioButton;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.shoppingcart.ShoppingCartDeliveryType;

final
class DeliveryTypeClickListener
        implements View.OnClickListener
{
    private CartCalculator owner;

    DeliveryTypeClickListener(CartCalculator owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        // Only RadioButtons may carry this listener; any other view fails this cast.
        RadioButton button = (RadioButton) view;
        // 當主動選擇的時候才會去執行
        if(button.isChecked())
        {
            // The view's tag must be a ShoppingCartDeliveryType, or this cast fails.
            ShoppingCartDeliveryType tag = (ShoppingCartDeliveryType) view.getTag();
            DeliveryTypeSource source = owner.deliveryTypeSource;
            source.cartData.SelectedShopShippingTypeId = tag.Id;
            source.cartData.SelectedShopShippingTypeTypeDef = tag.TypeName;

            // The cart fields are written before this check, so without a handler the choice is
            // kept but no request goes out.
            if (owner.requestHandler != null)
            {
                Request checkoutRequest = AppHelper.buildCheckoutRequest(owner.deliveryTypeSource.cartData,
                        UiHelper.getVersionName());
                owner.requestHandler.handleRequest(checkoutRequest);
            }
        }
    }
}
