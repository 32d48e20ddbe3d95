/*
 * Sends a password reset over the network through three NetworkOperationBase hooks. buildParams
 * turns six Request string values into name-value pairs, sendConnection POSTs them to AppConfig's
 * reset-password URL, and parseResult reads the body into a LoginReturnCode kept in a Bundle under
 * a fixed key.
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
 * 重設密碼
 */
public class ResetPasswordRequest extends NetworkOperationBase {

    @Override
    protected final ArrayList<BasicNameValuePair> buildParams(Request request) {
        // The keys "password" and "PASSWORD" differ only in case. Each is read and sent
        // separately, so each needs its own value on the Request.
        return toPairList(
                new BasicNameValuePair("cellPhone", request.getString("cellPhone")),
                new BasicNameValuePair("shopId", request.getString("shopId")),
                new BasicNameValuePair("password", request.getString("password")),
                new BasicNameValuePair("PASSWORD", request.getString("PASSWORD")),
                new BasicNameValuePair("source", request.getString("source")),
                new BasicNameValuePair("appVer", request.getString("appVer"))
        );
    }

    @Override
    protected final NetworkConnection.ConnectionResult sendConnection(Context context, ArrayList<BasicNameValuePair> params) {
        return createConnection(context, AppConfig.getFinishResetPasswordUrl(), params, NetworkConnection.Method.POST).execute();
    }

    @Override
    protected final Bundle parseResult(NetworkConnection.ConnectionResult result) {
        return parseParcelableBundle(result.body, LoginReturnCode.class, "com.torlanix.extra.newloginbase.finishResetPassword");
    }
}
