/*
 * Posts a shop id, start index and maximum count, read as strings from the request, to the
 * notification list URL. ResponseParser turns the response body into a list of the type from
 * NotifyMessageListType and returns it in a Bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class NotifyMessageListOperation implements RequestService.Operation {
	@Override
	public final Bundle execute(Context context, Request request) {
		ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
		nameValuePairs.add(new BasicNameValuePair("startIndex", request.getString("com.torlanix.extra.startIndex")));
		nameValuePairs.add(new BasicNameValuePair("maxCount", request.getString("com.torlanix.extra.maxCount")));
		
		
		
		NetworkConnection connection = new NetworkConnection(context, AppConfig.getNotificationListUrl());
		
		/**
		 *  設定方法是POST
		 */
		connection.setMethod(NetworkConnection.Method.POST);
		// The three pairs travel as POST form parameters, and the same list is passed to the
		// parser with the URL.
		connection.setParameters(nameValuePairs);
		NetworkConnection.ConnectionResult response = connection.execute();
		String responseString = response.body; 
		Type responseType = new NotifyMessageListType(this).getType();
		String url = AppConfig.getNotificationListUrl();
		// The URL and the same parameters go to the parser along with the body; the parsed list is
		// stored under "com.torlanix.extra.notifyMessageList".
		return ResponseParser.parcelableListBundle(responseString, "com.torlanix.extra.notifyMessageList", responseType,url, nameValuePairs);
	}
}
