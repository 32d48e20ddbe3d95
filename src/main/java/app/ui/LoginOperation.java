/*
 * Background request operation that posts a login form to the configured login URL, built from the
 * request's phone, password and guid extras. The response body goes to
 * ResponseParser.parcelableBundle with the returnCode key, the ReturnCode type, the URL and the
 * sent parameters. The bundle it builds is returned to the request service.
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

public final class LoginOperation implements RequestService.Operation {

    @Override
	public final Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();

        parameters.add(new BasicNameValuePair("cellPhone", request.getString("com.torlanix.extra.cellPhone")));
        parameters.add(new BasicNameValuePair("pwd", request.getString("com.torlanix.extra.password")));
        parameters.add(new BasicNameValuePair("APPGuid", request.getString("com.torlanix.extra.guid")));
        String response;
        NetworkConnection connection = new NetworkConnection(context, AppConfig.getLoginUrl());
        connection.setParameters(parameters);
        connection.setMethod(NetworkConnection.Method.POST);
        // The connection keeps its default certificate validation unless the app config turns it
        // off.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        response = connection.execute().body;
        return ResponseParser.parcelableBundle(response,
                "com.torlanix.extra.returnCode", ReturnCode.class, AppConfig.getLoginUrl(), parameters);

    }

}
