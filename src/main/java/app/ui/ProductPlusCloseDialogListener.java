/*
 * Dialog button handler that finishes the product-plus activity and closes the screen, whichever
 * button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

import com.torlanix.product.productplus.ProductPlusActivity;

public final class ProductPlusCloseDialogListener implements DialogInterface.OnClickListener {
    private ProductPlusActivity activity;

    public ProductPlusCloseDialogListener(ProductPlusActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
