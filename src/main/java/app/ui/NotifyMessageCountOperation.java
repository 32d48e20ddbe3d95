package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Number of notification center messages of a shop (request 707). NotifyFragment sends it before
 * the list request 706 and reads the count under "com.torlanix.extra.notifyMessageCount".
 */
public final class NotifyMessageCountOperation implements RequestService.Operation {
	@Override
	public final Bundle execute(Context context, Request request) {
		// The shopId comes from the request extras as a string, like the list request's.
		ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));

		NetworkConnection connection = new NetworkConnection(context, AppConfig.getNotificationCountUrl());
		// Sent as POST form parameters.
		connection.setMethod(NetworkConnection.Method.POST);
		connection.setParameters(nameValuePairs);
		if (!AppConfig.getConfig().sslValidationEnabled) {
			connection.setSslValidationEnabled(false);
		}
		NetworkConnection.ConnectionResult response = connection.execute();

		// The body is a bare integer.
		return ResponseParser.intBundleFromParams(response.body, "com.torlanix.extra.notifyMessageCount",
				AppConfig.getNotificationCountUrl(), nameValuePairs);
	}
}
