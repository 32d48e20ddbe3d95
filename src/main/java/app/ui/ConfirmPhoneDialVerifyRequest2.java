/*
 * Network operation that sends a phone dial-verification confirmation and returns the parsed
 * reply. The three overrides form the steps. buildParams copies six string fields from the request
 * into form pairs. sendConnection POSTs them to the configured confirm URL. parseResult turns the
 * body into a LoginReturnCode placed in a bundle under a fixed extra key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.login.LoginReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Datadroid Operation to confirm a Facebook login by phone dial verification.
 */
public class ConfirmPhoneDialVerifyRequest2 extends NetworkOperationBase {

    @Override
    protected final ArrayList<BasicNameValuePair> buildParams(Request request) {
        return toPairList(
                new BasicNameValuePair("cellPhone", request.getString("cellPhone")),
                new BasicNameValuePair("shopId", request.getString("shopId")),
                new BasicNameValuePair("token", request.getString("token")),
                new BasicNameValuePair("source", request.getString("source")),
                new BasicNameValuePair("device", request.getString("device")),
                new BasicNameValuePair("appVer", request.getString("appVer")));
    }

    @Override
    protected final NetworkConnection.ConnectionResult sendConnection(Context context, ArrayList<BasicNameValuePair> aParmList) {
        return createConnection(context,
                AppConfig.getConfirmFacebookPhoneDialVerifyUrl(),
                aParmList,
                NetworkConnection.Method.POST).execute();
    }

    @Override
    protected final Bundle parseResult(NetworkConnection.ConnectionResult bodyString) {
        return parseParcelableBundle(bodyString.body, LoginReturnCode.class, "com.torlanix.extra.newloginbase.fbConfirmPhoneDialVerify");
    }
}
