/*
 * ProductBuyButtonLayout installs this click handler for sale-page status 3. It forwards the click
 * to the layout's OnButtonClickListener, read at click time, and then sends a
 * "ui_action"/"btn_press" event with a string-resource label.
 */
package app.ui;

import android.view.View;

import com.torlanix.shop.s001042.R;

final class NotStartClickListener implements View.OnClickListener {

	private ProductBuyButtonLayout buttonBar;

	NotStartClickListener(ProductBuyButtonLayout buttonBar) {
		this.buttonBar = buttonBar;
	}

	@Override
	public final void onClick(View v) {
		this.buttonBar.buttonClickListener.onProductNotStartClick(v);
		AppHelper.sendEvent("ui_action", "btn_press", this.buttonBar.getResources().getString(R.string.btn_ga_event_selling_notify_me));
	}
}
