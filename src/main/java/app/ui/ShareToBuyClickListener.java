/*
 * Installed by ProductBuyButtonLayout for status 1 when isShare is false. It forwards the click to
 * the layout's listener, read at click time, through onShare2BuyClick.
 */
package app.ui;

import android.view.View;

final class ShareToBuyClickListener implements View.OnClickListener {

	private ProductBuyButtonLayout buttonBar;

	ShareToBuyClickListener(ProductBuyButtonLayout buttonBar) {
		this.buttonBar = buttonBar;
	}

	@Override
	public final void onClick(View v) {
		this.buttonBar.buttonClickListener.onShare2BuyClick(v);
	}
}
