/*
 * Request operation that asks the Facebook Graph API for an app access token, using the app id and
 * secret carried in the request, and returns the token in a Bundle. It runs a GET, waits for the
 * result, and cuts the token out of the plain-text response body.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

public final class FacebookTokenOperation
        implements RequestService.Operation
{
    @Override
    public final Bundle execute(Context context, Request request)
    {
        String url = String.format("https://graph.facebook.com/oauth/access_token?"
                        + "client_id=%s&client_secret=%s&grant_type=client_credentials",
                request.getString("fb.appid"),
                request.getString("fb.appsecrete"));

        NetworkConnection networkConnection = new NetworkConnection(context, url);
        networkConnection.setMethod(NetworkConnection.Method.GET);

        NetworkConnection.ConnectionResult result = networkConnection.execute();
        String responseString = result.body;

        Bundle data = new Bundle();
        // Takes the text between the first and second '=' and drops newlines, so
        // access_token=abc\n gives abc; a body without '=' makes index 1 throw.
        data.putString("com.torlanix.extra.fb.token", responseString.split("=")[1].replace("\n", ""));
        return data;
    }
}
