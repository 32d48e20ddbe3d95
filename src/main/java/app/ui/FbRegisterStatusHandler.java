/*
 * Asks the server for a Facebook member's registration status with a shop, through the three hooks
 * of NetworkOperationBase. buildParams turns the request's token and shopId into form pairs.
 * sendConnection POSTs them to the Facebook register-status URL. parseResult parses the body into
 * a LoginReturnCode stored under the getFBRegisterStatus key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.login.LoginReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class FbRegisterStatusHandler extends NetworkOperationBase {
    @Override
    protected final ArrayList<BasicNameValuePair> buildParams(Request request) {
        // The request extras are read under the plain keys "token" and "shopId".
        return toPairList(new BasicNameValuePair("token", request.getString("token")), new BasicNameValuePair("shopId", request.getString("shopId")));
    }

    @Override
    protected final NetworkConnection.ConnectionResult sendConnection(Context context, ArrayList<BasicNameValuePair> arrayList) {
        return createConnection(context, AppConfig.getFacebookRegisterStatusUrl(), arrayList, NetworkConnection.Method.POST).execute();
    }

    @Override
    protected final Bundle parseResult(NetworkConnection.ConnectionResult connectionResult) {
        return parseParcelableBundle(connectionResult.body, LoginReturnCode.class, "com.torlanix.extra.newloginbase.getFBRegisterStatus");
    }
}
