/*
 * Positive-button handler for the cart delete dialog. On confirm it asks the item view for its
 * shop id, sale page id and sale page, wraps them in a cached request and hands the request to
 * that view's presenter.
 */
package app.ui;

import android.content.DialogInterface;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apirequest.SalePageItemValues;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private ShoppingCartSalePageItemView itemView;

	DeleteConfirmListener(ShoppingCartSalePageItemView itemView) {

		this.itemView = itemView;

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// With no presenter attached, confirming does nothing.
		if (itemView.presenter != null)
		{
			SalePageItemValues values = itemView.buildSalePageItemValues();
			Request request = new Request(906);
			request.put("com.torlanix.extra.salePageItem", values);
			request.setMemoryCacheEnabled(true);
			itemView.presenter.handleRequest(request);
		}

	}
}
