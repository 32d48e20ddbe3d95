/*
 * Network operation for Facebook-linked registration. It builds token, cellPhone and shopId form
 * parameters from the request and POSTs them to the Facebook register URL. It then parses the
 * response body into a LoginReturnCode stored in a bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.login.LoginReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class RegisterRequest extends NetworkOperationBase {

    @Override
    protected final ArrayList<BasicNameValuePair> buildParams(final Request request) {

        // Request keys and form field names match one to one. Callers must therefore put the
        // values under exactly token, cellPhone and shopId.
        ArrayList<BasicNameValuePair> list = toPairList(new BasicNameValuePair("token", request
                .getString("token")),
                new BasicNameValuePair("cellPhone", request
                        .getString("cellPhone")),
                new BasicNameValuePair("shopId", request.getString("shopId")));

        return list;
    }

    @Override
    protected final NetworkConnection.ConnectionResult sendConnection(Context context, ArrayList<BasicNameValuePair> params) {
        return createConnection(context, AppConfig.getCreateFacebookRegisterRequestUrl(), params, NetworkConnection.Method.POST).execute();
    }

    @Override
    protected final Bundle parseResult(NetworkConnection.ConnectionResult result) {
        // The body is parsed as LoginReturnCode and stored under
        // "com.torlanix.extra.newloginbase.register", the key result handlers must read.
        return parseParcelableBundle(result.body, LoginReturnCode.class, "com.torlanix.extra.newloginbase.register");
    }

}
