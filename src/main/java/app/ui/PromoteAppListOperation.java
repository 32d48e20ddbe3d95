/*
 * Builds a POST connection to the promote-data URL from AppConfig, switches off SSL validation
 * when the config says so, and waits for the response. Parsing and bundling are left entirely to
 * ResponseParser.parcelableBundle, which also receives the request URL and parameters.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.mallapp.PromoteAppHomeList;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Posts OSType=Android to the promote-app URL and returns the parsed PromoteAppHomeList under
 * "com.torlanix.extra.promoteAppHomeList".
 */
public final class PromoteAppListOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request requestBundle) {
        // The same list object is sent as the request parameters and later handed to
        // ResponseParser.
        ArrayList<BasicNameValuePair> arrayList = new ArrayList<BasicNameValuePair>();
        arrayList.add(new BasicNameValuePair(
                "OSType",
                "Android"));
        
        NetworkConnection.ConnectionResult result = null;
        NetworkConnection connection = new NetworkConnection(context, AppConfig.getAppPromoteDataUrl());
        connection.setParameters(arrayList);
        connection.setMethod(NetworkConnection.Method.POST);

        // Validation is only ever turned off here; when the flag is true the connection keeps its
        // default.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }

        // execute returns only after the response has been read, so this method blocks its caller
        // for the whole request.
        result = connection.execute();
        // The same URL and parameter list are passed to ResponseParser together with the response
        // body.
        return ResponseParser.parcelableBundle(result.body, "com.torlanix.extra.promoteAppHomeList",
                PromoteAppHomeList.class, AppConfig.getAppPromoteDataUrl(), arrayList);
    }
}
