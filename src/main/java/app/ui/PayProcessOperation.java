package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apiresponse.ReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 結帳：送出購物車，取得付款流程網址
 * Posts the calculated cart (request 907); the ReturnCode's Data is the checkout page address that
 * ShoppingCartSalePageFragment opens.
 */
public final class PayProcessOperation implements RequestService.Operation {
	@Override
	public final Bundle execute(Context context, Request request) {
		// The cart JSON is posted as the caller supplied it, under the same form name as the
		// calculate request.
		ArrayList<BasicNameValuePair> mData = new ArrayList<BasicNameValuePair>();
		mData.add(new BasicNameValuePair("shoppingcart", request.getString("com.torlanix.extra.shoppingCart")));

		NetworkConnection networkConnection = new NetworkConnection(context, AppConfig.getPayProcessUrl());
		networkConnection.setParameters(mData);
		networkConnection.setMethod(NetworkConnection.Method.POST);
		// SSL validation is turned off only when the config disables it.
		if (!AppConfig.getConfig().sslValidationEnabled) {
			networkConnection.setSslValidationEnabled(false);
		}
		NetworkConnection.ConnectionResult connectionResult = networkConnection.execute();

		// Callers read the ReturnCode back under "com.torlanix.extra.returnCode".
		return ResponseParser.parcelableBundle(connectionResult.body, "com.torlanix.extra.returnCode", ReturnCode.class,
				AppConfig.getPayProcessUrl(), mData);
	}
}
