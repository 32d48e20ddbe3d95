/*
 * Dialog button handler that passes its stored ProductTabActivity to
 * ProductTabActivity.handleConfirm, whichever button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

import com.torlanix.product.ProductTabActivity;

public final class ProductTabDialogClickListener implements DialogInterface.OnClickListener {
	private ProductTabActivity activity;
	public ProductTabDialogClickListener(ProductTabActivity activity0){
		this.activity = activity0;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ProductTabActivity.handleConfirm(this.activity);
	}
}
