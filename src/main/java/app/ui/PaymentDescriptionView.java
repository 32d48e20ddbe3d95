/*
 * Builds the payment and delivery sections of a sale page inside a LinearLayout. addPaymentInfo
 * and addDeliveryInfo each append a divider, a title row and one icon row per recognised type from
 * the SalePagePayInfo; unrecognised types add nothing. Rows are appended in call order, so calling
 * a method twice repeats its section. The class is also the click listener for installment rows
 * that list more than one bank, and it opens InstallmentBankListFragment for the tapped plan.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.data.model.installment.InstallmentShopInstallmentList;

import java.util.ArrayList;
import java.util.Iterator;

public final class PaymentDescriptionView implements View.OnClickListener {
    private Context context;
    private SalePagePayInfo paymentInfo;
    private LayoutInflater inflater;
    /**
     * Holds the installment row inflated last, because each loop pass overwrites it.
     */
    private RelativeLayout installmentRow;
    private LinearLayout container;

    public PaymentDescriptionView(LinearLayout container, FragmentActivity activity, SalePagePayInfo paymentInfo) {
        this.container = container;
        this.context = activity;
        this.paymentInfo = paymentInfo;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * title is a string resource id. The row spans the container width and wraps its height. Its
     * text is 12sp and vertically centred, with 16dp of padding on the left and 8dp above and
     * below.
     */
    private void addTitleRow(int title) {
        RelativeLayout row = new RelativeLayout(this.context);
        row.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        TextView textView = new TextView(this.context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 15 is RelativeLayout.CENTER_VERTICAL.
        params.addRule(15);
        textView.setLayoutParams(params);
        textView.setText(this.context.getString(title));
        textView.setTextSize(12.0F);
        textView.setTextColor(this.context.getResources().getColor(com.torlanix.shop.s001042.R.color.pay_and_deliver_tag));
        // Gravity 19 is CENTER_VERTICAL (16) combined with LEFT (3).
        textView.setGravity(19);
        row.addView(textView);
        row.setPadding(UiHelper.dpToPx(16.0F), UiHelper.dpToPx(8.0F), 0, UiHelper.dpToPx(8.0F));
        this.container.addView(row);
    }

    /**
     * Nothing is added when there are no pay types, not even the divider or the title. Otherwise
     * each pay type at index i is matched by name. An installment type expands into one row per
     * plan. Family, CreditCardOnce and SevenEleven each add one row. Other names are skipped.
     */
    public final void addPaymentInfo() {
        if (this.paymentInfo.getPayTypeDefCount() > 0) {
            this.addDivider();
            this.addTitleRow(com.torlanix.shop.s001042.R.string.product_payment_desc_title);

            for (int i = 0; i < this.paymentInfo.getPayTypeDefCount(); ++i) {
                String payType = this.paymentInfo.getPayTypeDef(i);
                // payType must be non-null, since equals is called on it.
                if (payType.equals(PaymentType2.CreditCardInstallment.name())) {
                    // getInstallmentList must return an ArrayList of
                    // InstallmentShopInstallmentList, or this cast and the element cast below
                    // throw.
                    Iterator iterator = ((ArrayList) this.paymentInfo.getInstallmentList()).iterator();

                    while (iterator.hasNext()) {
                        InstallmentShopInstallmentList installment = (InstallmentShopInstallmentList) iterator.next();
                        // Inflating with a null parent drops the layout attributes of the item's
                        // root, unlike addDeliveryItem, which passes the container without
                        // attaching.
                        View payTypeItem = this.inflater.inflate(com.torlanix.shop.s001042.R.layout.installment_servicedescribe_item, null);
                        this.installmentRow = (RelativeLayout) payTypeItem.findViewById(com.torlanix.shop.s001042.R.id.id_relative_installment);
                        TextView payTypeDefDesc = (TextView) payTypeItem.findViewById(com.torlanix.shop.s001042.R.id.installment_item_TypeDefDesc);
                        TextView bankList = (TextView) payTypeItem.findViewById(com.torlanix.shop.s001042.R.id.installment_item_banklist);
                        ImageView payTypeImg = (ImageView) payTypeItem.findViewById(com.torlanix.shop.s001042.R.id.installment_item_img);
                        if (installment.HasInterest) {
                            payTypeImg.setBackgroundResource(com.torlanix.shop.s001042.R.drawable.icon_delivery_staging);
                        } else {
                            payTypeImg.setBackgroundResource(com.torlanix.shop.s001042.R.drawable.icon_delivery_zeropercent);
                        }

                        ImageButton arrowImg = (ImageButton) payTypeItem.findViewById(com.torlanix.shop.s001042.R.id.installment_item_btn);
                        payTypeDefDesc.setText(installment.DisplayName);
                        // With no banks, the bank line keeps its layout default. With one bank,
                        // that bank's name is shown. With, say, three banks,
                        // installment_total_bank_count is formatted with 3, the arrow appears, and
                        // the row becomes clickable with the plan as its tag for onClick.
                        if (installment.BankList.size() != 0) {
                            if (installment.BankList.size() == 1) {
                                bankList.setVisibility(0);
                                bankList.setText(installment.BankList.get(0));
                            } else {
                                String sBank = this.context.getString(com.torlanix.shop.s001042.R.string.installment_total_bank_count);
                                bankList.setVisibility(0);
                                bankList.setText(String.format(sBank, installment.BankList.size()));
                                arrowImg.setVisibility(0);
                                this.installmentRow.setOnClickListener(this);
                                this.installmentRow.setTag(installment);
                            }
                        }

                        this.container.addView(payTypeItem);
                    }
                } else if (payType.equals(PaymentType2.Family.name())) {
                    this.addPaymentItem(com.torlanix.shop.s001042.R.drawable.icon_delivery_fami, i);
                } else if (payType.equals(PaymentType2.CreditCardOnce.name())) {
                    this.addPaymentItem(com.torlanix.shop.s001042.R.drawable.icon_delivery_creditcard, i);
                } else if (payType.equals(StoreType.SevenEleven.name())) {
                    this.addPaymentItem(com.torlanix.shop.s001042.R.drawable.icon_delivery_711, i);
                }
            }
        }

    }

    /**
     * Adds a full-width ImageView whose line drawable separates the new section from what is above
     * it.
     */
    private void addDivider() {
        ImageView divider = new ImageView(this.context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        divider.setBackgroundResource(com.torlanix.shop.s001042.R.drawable.line_listview_common);
        this.container.addView(divider);
    }

    /**
     * position indexes two parallel lists in SalePagePayInfo: the type name at that index chose
     * the icon, and getPayType(position) supplies the label shown.
     */
    private void addPaymentItem(int icon, int position) {
        View payTypeItem = this.inflater.inflate(com.torlanix.shop.s001042.R.layout.installment_servicedescribe_item, null);
        TextView payTypeDefDesc = (TextView) payTypeItem.findViewById(com.torlanix.shop.s001042.R.id.installment_item_TypeDefDesc);
        ImageView payTypeImg = (ImageView) payTypeItem.findViewById(com.torlanix.shop.s001042.R.id.installment_item_img);
        payTypeDefDesc.setText(this.paymentInfo.getPayType(position));
        payTypeImg.setBackgroundResource(icon);
        this.container.addView(payTypeItem);
    }

    /**
     * Follows the same pattern as addPaymentInfo for shipping types. Nothing is added when the
     * count is zero. Otherwise it adds a divider, a title, and one row for each Home, Family or
     * SevenEleven type, labelled with getShippingTypeDisplay(i).
     */
    public final void addDeliveryInfo() {
        if (this.paymentInfo.getShippingTypeCount() > 0) {
            this.addDivider();
            this.addTitleRow(com.torlanix.shop.s001042.R.string.product_deliver_desc_title);

            for (int i = 0; i < this.paymentInfo.getShippingTypeCount(); ++i) {
                String shipTypeDef = this.paymentInfo.getShippingTypeDef(i);
                if (shipTypeDef.equals(StoreType.Home.name())) {
                    this.addDeliveryItem(this.paymentInfo.getShippingTypeDisplay(i), com.torlanix.shop.s001042.R.drawable.icon_delivery_delivery);
                } else if (shipTypeDef.equals(StoreType.Family.name())) {
                    this.addDeliveryItem(this.paymentInfo.getShippingTypeDisplay(i), com.torlanix.shop.s001042.R.drawable.icon_delivery_fami);
                } else if (shipTypeDef.equals(StoreType.SevenEleven.name())) {
                    this.addDeliveryItem(this.paymentInfo.getShippingTypeDisplay(i), com.torlanix.shop.s001042.R.drawable.icon_delivery_711);
                }
            }
        }

    }

    private void addDeliveryItem(String desc, int icon) {
        // Passing the container with attachToRoot false keeps the item's layout parameters, and
        // the view is then added explicitly below.
        View v = this.inflater.inflate(com.torlanix.shop.s001042.R.layout.installment_servicedescribe_item, this.container, false);
        TextView tvDesc = (TextView) v.findViewById(com.torlanix.shop.s001042.R.id.installment_item_TypeDefDesc);
        ImageView img = (ImageView) v.findViewById(com.torlanix.shop.s001042.R.id.installment_item_img);
        tvDesc.setText(desc);
        img.setBackgroundResource(icon);
        this.container.addView(v);
    }

    /**
     * In this class, only installment rows with several banks get this listener. Their tag, set in
     * addPaymentInfo, is sent under the argument key that InstallmentBankListFragment reads. The
     * navigator then opens that fragment with the zoom-in enter animation and the none exit
     * animation.
     */
    @Override
    public final void onClick(View view) {
        Context activity = this.context;
        InstallmentShopInstallmentList installment = (InstallmentShopInstallmentList) view.getTag();
        Bundle b = new Bundle();
        b.putParcelable("com.extra.shopinstallmentlist", installment);
        ContentFragmentNavigator navigator = new ContentFragmentNavigator();
        navigator.fragmentClass = InstallmentBankListFragment.class;
        navigator.action = "com.torlanix.CONTENT_REDIRECT";
        navigator.enterAnim = com.torlanix.shop.s001042.R.anim.zoom_in;
        navigator.exitAnim = com.torlanix.shop.s001042.R.anim.none_anim;
        navigator.extras = b;
        navigator.navigate(activity);
    }
}
