package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apiresponse.ReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class ShoppingCartQtyOperation implements RequestService.Operation {
	@Override
	public final Bundle execute(Context context, Request request) {
		// The same list is posted and then handed to ResponseParser with the URL, so both see
		// identical parameters.
		ArrayList<BasicNameValuePair> mData = new ArrayList<BasicNameValuePair>();
		mData.add(new BasicNameValuePair("qty", request.getString("com.torlanix.extra.qty")));
		
		NetworkConnection networkConnection = new NetworkConnection(context, AppConfig.getUpdateCartQtyUrl());
		networkConnection.setParameters(mData);
		networkConnection.setMethod(NetworkConnection.Method.POST);
        // SSL validation is turned off only when the config disables it.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            networkConnection.setSslValidationEnabled(false);
        }
		NetworkConnection.ConnectionResult connectionResult = networkConnection.execute();

		// The parsed ReturnCode is stored under "com.torlanix.extra.returnCode". Callers read it
		// back under that key.
		return ResponseParser.parcelableBundle(connectionResult.body, "com.torlanix.extra.returnCode", ReturnCode.class,
				AppConfig.getUpdateCartQtyUrl(), mData);
	}
}
