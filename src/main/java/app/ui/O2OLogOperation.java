/*
 * Request-service operation that reports a location-based event to the LBS log URL. It copies
 * eight string extras from the request into POST parameters with the same names, sends them, and
 * returns the raw response body in a Bundle without parsing it.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class O2OLogOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // Each parameter name matches its request extra key; for example, the lat extra is sent as
        // lat.
        params.add(new BasicNameValuePair("lbs_id", request.getString("lbs_id")));
        params.add(new BasicNameValuePair("location_id", request.getString("location_id")));
        params.add(new BasicNameValuePair("is_open", request.getString("is_open")));
        params.add(new BasicNameValuePair("time", request.getString("time")));
        params.add(new BasicNameValuePair("lat", request.getString("lat")));
        params.add(new BasicNameValuePair("lon", request.getString("lon")));
        params.add(new BasicNameValuePair("device_guid", request.getString("device_guid")));
        params.add(new BasicNameValuePair("version", request.getString("version")));

        NetworkConnection connection = new NetworkConnection(context, AppConfig.getLbsLogUrl());
        connection.setMethod(NetworkConnection.Method.POST);
        connection.setParameters(params);

        // SSL certificate checks are relaxed only when the app config disables them.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }

        final NetworkConnection.ConnectionResult connectionResult = connection.execute();
        AppConfig.getConfig();
        final String responseText = connectionResult.body;
        AppConfig.getLbsLogUrl();

        Bundle bundle = new Bundle();
        // Callers read the unparsed body under the O2OLOG extra key.
        bundle.putString("com.torlanix.extra.O2OLOG", responseText);
        ResponseParser.joinParams(params);
        return bundle;
    }

}
