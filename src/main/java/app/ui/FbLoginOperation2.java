/*
 * Posts a Facebook login as a datadroid RequestService operation. It reads the app id, the access
 * token and the app GUID from the Request extras and sends them as form pairs by POST to the
 * configured Facebook login URL. The response body is parsed into a ReturnCode and placed in the
 * returned Bundle under the returnCode extra key.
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

public final class FbLoginOperation2 implements RequestService.Operation {
    @Override
    public final Bundle execute(Context context, Request request) {
        // These keys must match the ones used when the Request was built.
        String fbAppId = request.getString("com.torlanix.extra.fbAppId");
        String token = request.getString("com.torlanix.extra.token");
        String guid = request.getString("com.torlanix.extra.guid");
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("fbappid", fbAppId));
        params.add(new BasicNameValuePair("accessToken", token));
        params.add(new BasicNameValuePair("APPGuid", guid));
        NetworkConnection connection = new NetworkConnection(context, AppConfig.getFbLoginUrl());
        connection.setParameters(params);
        connection.setMethod(NetworkConnection.Method.POST);
        // SSL validation is switched off only when the app config disables it; otherwise the
        // connection keeps its default.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        // Besides the body, the parser receives the URL and the same parameter list that was sent.
        return ResponseParser.parcelableBundle(connection.execute().body, "com.torlanix.extra.returnCode", ReturnCode.class, AppConfig.getFbLoginUrl(), params);
    }
}
