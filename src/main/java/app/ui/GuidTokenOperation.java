/*
 * Posts a device GUID and push token as form fields to the update-token URL and returns the parsed
 * result. ResponseParser.parcelableBundle turns the response body into a ReturnCode stored under
 * the returnCode key. The bundle also carries the token that was sent, under the notifyGcmToken
 * key, so whoever handles the result can see which token the call covered.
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

public final class GuidTokenOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("GUID", request.getString("com.torlanix.extra.guid")));
        params.add(new BasicNameValuePair("token", request.getString("com.torlanix.extra.token")));

        NetworkConnection connection = new NetworkConnection(context, AppConfig.getUpdateTokenUrl());
        connection.setParameters(params);
        connection.setMethod(NetworkConnection.Method.POST);

        // Certificate validation is turned off only when the app config disables it; otherwise the
        // connection keeps its default.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }

        String response = connection.execute().body;
        Bundle bundle = ResponseParser.parcelableBundle(response, "com.torlanix.extra.returnCode",
                ReturnCode.class, AppConfig.getUpdateTokenUrl(), params);
        bundle.putString("com.torlanix.extra.notifyGcmToken", request.getString("com.torlanix.extra.token"));
        return bundle;
    }
}
