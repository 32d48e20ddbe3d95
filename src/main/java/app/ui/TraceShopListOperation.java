/*
 * DataDroid operation that fetches the trace shop list. It sends an empty POST to the configured
 * URL, with certificate checks set by the app config, and wraps the parsed reply in a new Bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.trace.TraceShopList;

/**
 * Posts to the trace shop list URL with no parameters and returns the parsed TraceShopList under
 * "com.torlanix.extra.traceShopList".
 */
public final class TraceShopListOperation implements RequestService.Operation {
	@Override
	public final Bundle execute(Context context, Request request) {
		NetworkConnection networkConnection = new NetworkConnection(context, AppConfig.getTraceShopListUrl());
		networkConnection.setMethod(NetworkConnection.Method.POST);
		// Certificate checks stay at the library default unless the config turns them off.
		if (AppConfig.getConfig().sslValidationEnabled == false) {
			networkConnection.setSslValidationEnabled(false);
		}

		// Blocks until the reply arrives, so it must run on the RequestService worker thread.
		NetworkConnection.ConnectionResult result = networkConnection.execute();

		AppConfig.getTraceShopListUrl();
		String json = result.body;
		// The raw body is handed to ResponseParser, and its result is stored under the key as is,
		// even if it is null.
		TraceShopList traceShopList = ResponseParser.fromJson(json, TraceShopList.class);

		Bundle bundle = new Bundle();
		bundle.putParcelable("com.torlanix.extra.traceShopList", traceShopList);
		return bundle;
	}
}
