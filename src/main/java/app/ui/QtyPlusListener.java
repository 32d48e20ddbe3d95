/*
 * Plus button of the quantity picker in SkuSelectionActivity: reads the shown quantity, adds one
 * while it is below maxQty, and otherwise shows a toast naming the maximum.
 */
package app.ui;

import android.content.Context;
import android.view.View;

final class QtyPlusListener implements View.OnClickListener {
    private SkuSelectionActivity activity;

    QtyPlusListener(SkuSelectionActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(final View v) {
        int qtyMax = activity.qtyLayout.maxQty;
        String qtyString = activity.qtyLayout.qtyText.getText().toString();
        // The text must parse as an integer: with maxQty 5, "3" becomes 4, while "5" shows the
        // toast.
        int qty = (qtyString != null) ? Integer.parseInt(qtyString) : 0;

        if(qty < qtyMax)
        {
        	String currentQty = activity.qtyLayout.qtyText.getText().toString();
        	activity.qtyLayout.setQty(((currentQty != null) ? Integer.parseInt(currentQty) : 0) + 1);
        }else
        {
        	UiHelper.showToast((Context) activity, (CharSequence) activity.getString(com.torlanix.shop.s001042.R.string.add_cart_supply_equals_max_quantity , qtyMax));
        }
	}

}
