/*
 * Runs a blocking request to the configured CDN domain URL and parses the JSON body into a
 * Parcelable, using the type from CDNDomainDataTypeToken. The parsed data is returned to the
 * request service in a Bundle under a fixed key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.lang.reflect.Type;

public final class CdnDomainOperation implements RequestService.Operation {

	@SuppressWarnings("unchecked")
	@Override
	public final Bundle execute(android.content.Context context, Request request) {

		final NetworkConnection nwc = new NetworkConnection(context, AppConfig.getWebApiCdnDomainUrl());

		// SSL validation is switched off only when the app config disables it; otherwise the
		// connection keeps its default.
		if (AppConfig.getConfig().sslValidationEnabled == false) {
			nwc.setSslValidationEnabled(false);
		}

		NetworkConnection.ConnectionResult nwr = nwc.execute();
		String result = nwr.body;



		Type type = new CDNDomainDataTypeToken(this).getType();

		AppConfig.getWebApiCdnDomainUrl();

		Parcelable responseData = (Parcelable) ResponseParser.fromJson(result, type);

		Bundle resultData = new Bundle();
		resultData.putParcelable("com.torlanix.extra.app.get.cdn.domain", responseData);

		return resultData;
	}
}
