/*
 * Rebuilds, on each update, a vertical footer from the cart's ShoppingCartData in a fixed order:
 * the coupon row, then sections for checkout type, installment plan and delivery type, each a
 * title over a RadioGroup of buttons whose tag holds the offered object. update stores the
 * DeliveryTypeSource whose cartData the click listeners later change, so taps act on the most
 * recent cart. The cart screen sets listener and requestHandler; while either is null, the taps
 * that depend on it send nothing. Sections with nothing to offer are left out.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torlanix.data.model.installment.InstallmentShopInstallmentList;
import com.torlanix.data.model.shoppingcart.ShoppingCartCheckoutTypeV3;
import com.torlanix.data.model.shoppingcart.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.ShoppingCartDeliveryType;
import com.torlanix.shop.s001042.R;

import org.apache.commons.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Footer of the shop cart: the e-coupon row, the checkout (payment) types, the installment plans
 * of an installment checkout and the delivery types that fit the chosen checkout. Each choice is
 * written into the cart data and sent for recalculation (904) through requestHandler.
 */
public class CartCalculator extends LinearLayout {

    /**
     * The cart screen, which opens the coupon page.
     */
    public interface Listener {
        /**
         * useGlobal true opens the page with the key-in dialog, false with the member's coupons.
         */
        void showCouponSelector(boolean useGlobal);
    }

    /**
     * Null makes the coupon row and key-in taps do nothing.
     */
    Listener listener;
    /**
     * Null lets a checkout tap change the cart data without sending a recalculation.
     */
    RequestCallback requestHandler;
    /**
     * Last source given to update; a checkout tap before the first update is ignored.
     */
    DeliveryTypeSource deliveryTypeSource;

    public CartCalculator(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CartCalculator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Rebuilds the footer for a freshly calculated cart.
     */
    public final void update(DeliveryTypeSource source) {
        this.deliveryTypeSource = source;
        // Each update starts from an empty footer, so views and listeners of the previous cart are
        // dropped.
        removeAllViews();
        ShoppingCartData data = source.cartData;
        addCouponRow(data);

        ShoppingCartCheckoutTypeV3 selectedType = data.SelectedCheckoutType;
        if (data.CheckoutTypeList != null && data.CheckoutTypeList.size() > 0) {
            // A checkout that needs shop pickup is offered only when the shop has a pickup delivery.
            boolean hasShopDelivery = data.DeliveryTypeList != null
                    && CollectionUtils.exists(data.DeliveryTypeList, new ShopDeliveryPredicate(source));
            RadioGroup group = addSection(R.string.shoppingcart_checkout_type_title);
            for (ShoppingCartCheckoutTypeV3 type : data.CheckoutTypeList) {
                // A Shop-group checkout is hidden when no pickup delivery exists; if it was the
                // selected type, no checkout button is checked.
                if ("Shop".equals(type.DeliveryTypeDefGroup) && !hasShopDelivery) {
                    continue;
                }
                // The tag carries the whole type object to CheckoutTypeClickListener; selection is
                // matched on Type only.
                RadioButton button = addRadioButton(group, checkoutTypeName(type.Type),
                        selectedType != null && TextHelper.isEqual(selectedType.Type, type.Type));
                button.setTag(type);
                button.setOnClickListener(new CheckoutTypeClickListener(this));
            }
        }

        // Installment plans, for an installment checkout that reaches the shop's lowest amount
        if (selectedType != null && PaymentType.CreditCardInstallment.name().equals(selectedType.Type)
                && data.InstallmentList != null && data.InstallmentList.size() > 0
                && data.TotalPayment >= data.ShopInstallmentLowestLimitAmt) {
            // Reached only when the total is at least the shop's limit, e.g. total 3000 with limit
            // 3000 shows the plans, total 2999 does not.
            RadioGroup group = addSection(R.string.shoppingcart_installment_title);
            for (InstallmentShopInstallmentList installment : data.InstallmentList) {
                // A blank interest name leaves just DisplayName; otherwise both are joined with
                // one space.
                String name = TextHelper.isBlank(installment.InterestDisplayName) ? installment.DisplayName
                        : installment.DisplayName + " " + installment.InterestDisplayName;
                // Matching on SelectedInstallmentId keeps the chosen plan checked after the cart
                // is recalculated and rebuilt.
                RadioButton button = addRadioButton(group, name, installment.Id == data.SelectedInstallmentId);
                button.setTag(installment);
                button.setOnClickListener(new InstallmentRadioListener(this));
            }
        }

        if (data.DeliveryTypeList != null && data.DeliveryTypeList.size() > 0) {
            // Only the delivery types of the chosen checkout's group
            Collection deliveryTypes = selectedType != null && selectedType.DeliveryTypeDefGroup != null
                    ? CollectionUtils.select(data.DeliveryTypeList, new DeliveryTypePredicate(this, selectedType))
                    : new ArrayList<ShoppingCartDeliveryType>(data.DeliveryTypeList);
            // When no checkout type is selected or it has no group, every delivery type is
            // offered; if the filter leaves none, the section and its title are skipped.
            if (!deliveryTypes.isEmpty()) {
                RadioGroup group = addSection(R.string.shoppingcart_delivery_type_title);
                for (Object item : deliveryTypes) {
                    ShoppingCartDeliveryType deliveryType = (ShoppingCartDeliveryType) item;
                    // The app-specific name wins unless it is blank.
                    String name = !TextHelper.isBlank(deliveryType.DisplayTypeNameForApp)
                            ? deliveryType.DisplayTypeNameForApp : deliveryType.DisplayTypeName;
                    RadioButton button = addRadioButton(group, name, deliveryType.Id == data.SelectedShopShippingTypeId);
                    button.setTag(deliveryType);
                    button.setOnClickListener(new DeliveryTypeClickListener(this));
                }
            }
        }
    }

    /**
     * The used coupon's discount, or how many coupons can be used. Tapping the row opens the
     * member's coupons; the key-in action shows only while the shop has active code coupons.
     */
    private void addCouponRow(ShoppingCartData data) {
        // Inflating with this as parent but not attaching gives the row LinearLayout layout
        // params; addView then puts it first, since update calls this right after clearing.
        View row = LayoutInflater.from(getContext()).inflate(R.layout.shopping_cart_footer_coupon, this, false);
        TextView couponText = (TextView) row.findViewById(R.id.shoppingcart_footer_coupon_text);
        TextView keyInText = (TextView) row.findViewById(R.id.shoppingcart_footer_coupon_keyin);
        int couponCount = data.ECouponList != null ? data.ECouponList.size() : 0;
        // Both a selected coupon and a non-zero discount are needed to show it as used; the
        // discount is shown unsigned, e.g. -100 shows as 100. Otherwise the count of usable
        // coupons, then the none text, is shown.
        if (data.SelectedECouponSlaveId > 0 && data.ECouponDiscount != 0) {
            couponText.setText(getContext().getString(R.string.shoppingcart_coupon_used, Math.abs(data.ECouponDiscount)));
        } else if (couponCount > 0) {
            couponText.setText(getContext().getString(R.string.shoppingcart_coupon_available, couponCount));
        } else {
            couponText.setText(R.string.shoppingcart_coupon_none);
        }
        row.setOnClickListener(new CouponRowClickListener(this, false));
        if (data.HasActiveEcouponCode) {
            keyInText.setVisibility(View.VISIBLE);
            keyInText.setOnClickListener(new CouponRowClickListener(this, true));
        } else {
            keyInText.setVisibility(View.GONE);
        }
        addView(row);
    }

    /**
     * Each call appends one title and group below what is already there, which fixes the section
     * order of update.
     */
    private RadioGroup addSection(int titleRes) {
        View section = LayoutInflater.from(getContext()).inflate(R.layout.shopping_cart_footer_section, this, false);
        ((TextView) section.findViewById(R.id.shoppingcart_footer_section_title)).setText(titleRes);
        addView(section);
        return (RadioGroup) section.findViewById(R.id.shoppingcart_footer_section_group);
    }

    private RadioButton addRadioButton(RadioGroup group, String text, boolean checked) {
        RadioButton button = new RadioButton(getContext());
        // RadioGroup.check works by id, so each button gets a generated one before it is added.
        button.setId(View.generateViewId());
        button.setText(text);
        group.addView(button);
        // Checked only after addView, so the group knows the button and unchecks the others.
        if (checked) {
            group.check(button.getId());
        }
        return button;
    }

    /**
     * Known payment types get a localized label; any other type string is shown as it stands.
     */
    private String checkoutTypeName(String type) {
        if (PaymentType.CreditCardOnce.name().equals(type)) {
            return getContext().getString(R.string.shoppingcart_checkout_creditcard_once);
        } else if (PaymentType.CreditCardInstallment.name().equals(type)) {
            return getContext().getString(R.string.shoppingcart_checkout_creditcard_installment);
        } else if (PaymentType.Shop.name().equals(type)) {
            return getContext().getString(R.string.shoppingcart_checkout_shop);
        }
        return type;
    }

    /**
     * Stores the tapped checkout type (tag) as the cart's choice and asks for a recalculation.
     */
    static final class CheckoutTypeClickListener implements View.OnClickListener {
        private final CartCalculator owner;

        CheckoutTypeClickListener(CartCalculator owner) {
            this.owner = owner;
        }

        @Override
        public final void onClick(View view) {
            RadioButton button = (RadioButton) view;
            // Acts only once the tapped button is checked and update has supplied a cart.
            if (button.isChecked() && this.owner.deliveryTypeSource != null) {
                ShoppingCartCheckoutTypeV3 type = (ShoppingCartCheckoutTypeV3) view.getTag();
                ShoppingCartData data = this.owner.deliveryTypeSource.cartData;
                data.SelectedCheckoutType = type;
                // SelectedPayType is kept equal to the chosen type's Type, and both are set before
                // the request is built from the same data.
                data.SelectedPayType = type.Type;
                if (this.owner.requestHandler != null) {
                    // The request is built from the whole updated cart plus the app's version
                    // name.
                    this.owner.requestHandler.handleRequest(
                            AppHelper.buildCheckoutRequest(data, UiHelper.getVersionName()));
                }
            }
        }
    }

    /**
     * Opens the coupon page; keyIn chooses the key-in dialog.
     */
    static final class CouponRowClickListener implements View.OnClickListener {
        private final CartCalculator owner;
        private final boolean keyIn;

        CouponRowClickListener(CartCalculator owner, boolean keyIn) {
            this.owner = owner;
            this.keyIn = keyIn;
        }

        @Override
        public final void onClick(View view) {
            // keyIn is passed as useGlobal, so the key-in text opens the key-in dialog and the row
            // the member's coupons.
            if (this.owner.listener != null) {
                this.owner.listener.showCouponSelector(this.keyIn);
            }
        }
    }
}
