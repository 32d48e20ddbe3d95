/*
 * DataDroid operation that reports a device's guid and advertising tracking id to the server. It
 * builds two form pairs from request extras, sends them as a POST with SSL checks set by the app
 * config, and lets ResponseParser turn the body into the returned Bundle.
 */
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
 * Posts the guid and ad tracking id taken from request extras. The response is parsed as a
 * ReturnCode under "com.torlanix.extra.returnCode".
 */
public final class SendTrackingIdOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        NetworkConnection networkConnection;
        NetworkConnection.ConnectionResult result;

        // The pairs are kept in a list because they are sent as the form body and also passed to
        // ResponseParser afterwards.
        ArrayList<BasicNameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("guId", request.getString("com.torlanix.extra.guid")));
        postParams.add(new BasicNameValuePair("adTrackingId", request.getString("com.torlanix.extra.adTrackingId")));

        networkConnection = new NetworkConnection(context, AppConfig.getUpdateAdTrackingIdUrl());
        // Parameters are set on the connection before execute, so they go out as the POST body
        // rather than in the URL.
        networkConnection.setParameters(postParams);
        networkConnection.setMethod(NetworkConnection.Method.POST);

        if (!AppConfig.getConfig().sslValidationEnabled) {
            networkConnection.setSslValidationEnabled(false);
        }
        result = networkConnection.execute();
        // The same URL getter and pair list used for the request are given to ResponseParser
        // together with the response body.
        return ResponseParser.parcelableBundle(result.body, "com.torlanix.extra.returnCode", ReturnCode.class, AppConfig.getUpdateAdTrackingIdUrl(), postParams);
    }
}
