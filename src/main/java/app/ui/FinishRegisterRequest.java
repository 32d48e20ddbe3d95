/*
 * Completes a member registration over the network through three NetworkOperationBase hooks.
 * buildParams copies six string values from the Request into name-value pairs. sendConnection
 * POSTs them to the URL AppConfig gives for finishing registration. parseResult reads the response
 * body into a LoginReturnCode and returns it in a Bundle under a fixed extra key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.login.LoginReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class FinishRegisterRequest extends NetworkOperationBase {

    @Override
    protected final ArrayList<BasicNameValuePair> buildParams(Request request) {
        // Each pair reuses its Request key as the form field name, so the caller's keys and the
        // server's field names must match exactly.
        return toPairList(
                new BasicNameValuePair("cellPhone", request.getString("cellPhone")),
                new BasicNameValuePair("shopId", request.getString("shopId")),
                new BasicNameValuePair("password", request.getString("password")),
                new BasicNameValuePair("source", request.getString("source")),
                new BasicNameValuePair("device", request.getString("device")),
                new BasicNameValuePair("appVer", request.getString("appVer"))
        );
    }

    @Override
    protected final NetworkConnection.ConnectionResult sendConnection(Context context, ArrayList<BasicNameValuePair> params) {
        return createConnection(context, AppConfig.getFinishMemberRegisterUrl(), params, NetworkConnection.Method.POST).execute();
    }

    @Override
    protected final Bundle parseResult(NetworkConnection.ConnectionResult result) {
        return parseParcelableBundle(result.body, LoginReturnCode.class, "com.torlanix.extra.newloginbase.finishRegister");
    }
}
