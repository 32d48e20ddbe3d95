/*
 * Background request operation that posts to the sale-page status URL with the product id appended
 * directly. It returns the result as a SalePageStatus enum under the salePageStatus key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

public final class SalePageStatusOperation implements RequestService.Operation {
	@Override
	public final Bundle execute(Context context, Request request) {
		String response;
		{
			NetworkConnection connection = new NetworkConnection(context, AppConfig.getSalePageStatusUrl() + request.getString("com.torlanix.extra.productId"));
			connection.setMethod(NetworkConnection.Method.POST);
			if (!AppConfig.getConfig().sslValidationEnabled) {
				connection.setSslValidationEnabled(false);
			}
			response = connection.execute().body;
		}
		String url = AppConfig.getSalePageStatusUrl() + request.getString("com.torlanix.extra.productId");

		// The body is read as a JSON string, and valueOf needs it to equal a constant name
		// exactly; any other text throws IllegalArgumentException.
		SalePageStatus data = SalePageStatus.valueOf(AppConfig.gson.fromJson(response,String.class));

		Bundle resultData = new Bundle();
		resultData.putSerializable("com.torlanix.extra.salePageStatus", data);
		return resultData;
	}
}
