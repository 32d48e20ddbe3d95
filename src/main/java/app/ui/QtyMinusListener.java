/*
 * Click listener for the minus button of the quantity selector on SkuSelectionActivity. It lowers
 * the shown quantity by one but never below 1.
 */
package app.ui;

import android.view.View;

final class QtyMinusListener implements View.OnClickListener {

    private SkuSelectionActivity quantityHolder;

    QtyMinusListener(SkuSelectionActivity quantityHolder) {
        this.quantityHolder = quantityHolder;
    }

    @Override
    public final void onClick(View view) {
        int qty;
        String s = this.quantityHolder.qtyLayout.qtyText.getText().toString();

        // The field text must be a plain integer; empty or non-numeric text makes Integer.parseInt
        // throw NumberFormatException.
        qty = s != null ? Integer.parseInt(s) : 0;
        // Keeps 1 as the floor: a shown "3" becomes 2, while a shown "1" is left unchanged.
        if (qty > 1) {
            QtySelectorLayout layout = this.quantityHolder.qtyLayout;
            String s1 = this.quantityHolder.qtyLayout.qtyText.getText().toString();
            // Reads the text a second time rather than reusing qty; both reads come from the same
            // field and give the same number.
            int num = s1 != null ? Integer.parseInt(s1) : 0;
            layout.setQty(num - 1);
        }
    }
}
