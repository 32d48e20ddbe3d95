/*
 * Network operation for member login. It copies six string fields from the request into form
 * parameters, posts them to the login URL and parses the response body into a LoginReturnCode
 * bundle. The three overrides fit together by type: the pairs from buildParams are what
 * sendConnection posts, and its ConnectionResult is what parseResult reads.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.login.LoginReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class LoginRequest extends NetworkOperationBase {
    @Override
    protected final ArrayList<BasicNameValuePair> buildParams(Request request) {
        // Each parameter is sent under the same name it is read from in the request, so callers
        // must put all six values under exactly these keys.
        return toPairList(
                new BasicNameValuePair("cellPhone", request.getString("cellPhone")),
                new BasicNameValuePair("shopId", request.getString("shopId")),
                new BasicNameValuePair("password", request.getString("password")),
                new BasicNameValuePair("source", request.getString("source")),
                new BasicNameValuePair("device", request.getString("device")),
                new BasicNameValuePair("appVer", request.getString("appVer")));
    }

    @Override
    protected final NetworkConnection.ConnectionResult sendConnection(Context context, ArrayList<BasicNameValuePair> params) {
        // The connection comes from createConnection, set to POST to the member login URL from
        // AppConfig, and is executed synchronously.
        NetworkConnection connection =
                createConnection(context, AppConfig.getLoginMemberUrl(), params, NetworkConnection.Method.POST);
        return connection.execute();
    }

    @Override
    protected final Bundle parseResult(NetworkConnection.ConnectionResult result) {
        // Callers read the parsed LoginReturnCode from the "com.torlanix.extra.newloginbase.login"
        // key.
        return parseParcelableBundle(result.body, LoginReturnCode.class, "com.torlanix.extra.newloginbase.login");
    }
}
