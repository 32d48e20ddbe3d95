/*
 * Summary block shown under a shopping-cart sale-page list. The constructor inflates its layout
 * into this grid and caches the eight text views once. setContent then fills them from a
 * DeliveryTypeSource's cart data and promotions, so it can run again whenever the cart changes.
 */
package app.ui;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.torlanix.data.model.shoppingcart.ShoppingCartPromotion;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;

public final class SalePageSummaryView extends GridLayout {

	private TextView discountTitleView;
	private TextView totalPriceView;
	private TextView ecouponDiscountView;
	private TextView promotionDiscountView;
	private TextView shippingFeeLabelView;
	private TextView shippingFeeView;
	private TextView totalPaymentLabelView;
	private TextView totalPaymentView;

	public SalePageSummaryView(Context context) {
		super(context);
		final LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.shopping_cart_salepage_list_summary, this, true);

		discountTitleView = (TextView) findViewById(R.id.shoppingcart_summary_discount_title);
		totalPriceView = (TextView) findViewById(R.id.total_price);
		ecouponDiscountView = (TextView) findViewById(R.id.ecoupon_discount);
		promotionDiscountView = (TextView) findViewById(R.id.promotion_discount);
		shippingFeeLabelView = (TextView) findViewById(R.id.shipping_fee_label);
		shippingFeeView = (TextView) findViewById(R.id.shipping_fee);
		totalPaymentLabelView = (TextView) findViewById(R.id.total_payment_label);
		totalPaymentView = (TextView) findViewById(R.id.total_payment);
	}

	public final void setContent(DeliveryTypeSource source) {
		// Totals use TextHelper's one-decimal formatting, while the discount and shipping amounts
		// below are shown with String.valueOf.
		totalPriceView.setText(TextHelper.formatOneDecimal(source.cartData.TotalPriceWithReachQtyDiscount));
		ecouponDiscountView.setText(String.valueOf(source.cartData.ECouponDiscount));
		promotionDiscountView.setText(String.valueOf(source.cartData.PromotionDiscount));

		// A fee of 0 or less shows the free-shipping label, while the amount view still shows the
		// number itself.
		if (source.cartData.ShippingFee > 0) {
			shippingFeeLabelView.setText(getContext().getString(R.string.label_shipping_fee));
		} else {
			shippingFeeLabelView.setText(getContext().getString(R.string.label_shipping_fee_free));
		}

		if(source.hasPromotions()) {
			ArrayList<ShoppingCartPromotion> promotionList = source.getPromotions();
			// Only the first promotion's type title is used, followed by the dollar-sign and
			// semicolon strings.
			discountTitleView.setText(promotionList.get(0).PromotionTypeTitle + getContext().getString(R.string.dollar_sign) + getContext().getString(R.string.semicolon));
		} else {
			discountTitleView.setText(getContext().getString(R.string.label_promotion_discount));
		}

		shippingFeeView.setText(String.valueOf(source.cartData.ShippingFee));

		// The label resource is formatted with the count of sale pages in the cart; e.g. 3 pages
		// fill its placeholder with 3.
		totalPaymentLabelView.setText(getContext().getString(R.string.label_total_payment_dollar, source.cartData.SalePageList.size()));
		totalPaymentView.setText(TextHelper.formatOneDecimal(source.cartData.TotalPayment));
	}

}
