/*
 * Network operation that sends a password-reset request. buildParams copies cellPhone and shopId
 * from the Request into form pairs, and sendConnection POSTs them to the reset-password URL.
 * parseResult turns the response body into a LoginReturnCode stored in the result Bundle under a
 * fixed key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.login.LoginReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class ResetPasswordOperation extends NetworkOperationBase {

    @Override
    protected final ArrayList<BasicNameValuePair> buildParams(Request request) {
        // Each form field takes its value from the Request extra of the same name, so callers must
        // put both extras or the field carries whatever getString gives for a missing key.
        return ResetPasswordOperation.toPairList(
                new BasicNameValuePair("cellPhone", request.getString("cellPhone")),
                new BasicNameValuePair("shopId", request.getString("shopId")));
    }

    @Override
    protected final NetworkConnection.ConnectionResult sendConnection(Context context, ArrayList<BasicNameValuePair> params) {
        NetworkConnection connection = createConnection(context, AppConfig.getCreateResetPasswordRequestUrl(),
                params, NetworkConnection.Method.POST);
        return connection.execute();
    }

    @Override
    protected final Bundle parseResult(NetworkConnection.ConnectionResult result) {
        String responseString = result.body;
        return parseParcelableBundle(responseString, LoginReturnCode.class, "com.torlanix.extra.newloginbase.resetPassword");
    }
}
