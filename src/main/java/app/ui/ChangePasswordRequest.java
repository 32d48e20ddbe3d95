/*
 * Changes a user's password in three steps, each feeding the next: buildParams reads the old
 * password, new password and shop id from the request into a pair list. sendConnection posts that
 * list to the change-password URL from AppConfig, and parseResult turns the response body into a
 * bundle that holds a LoginReturnCode.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.login.LoginReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class ChangePasswordRequest extends NetworkOperationBase
    {
        @Override
        protected final ArrayList<BasicNameValuePair> buildParams(Request request)
        {
            return toPairList(
                new BasicNameValuePair("oldPassword", request.getString("oldPassword")),
                new BasicNameValuePair("newPassword", request.getString("newPassword")), 
                new BasicNameValuePair("shopId", request.getString("shopId")));
        }

        @Override
        protected final NetworkConnection.ConnectionResult sendConnection(Context context, ArrayList<BasicNameValuePair> params)
        {
            return NetworkOperationBase.createConnection(
                context, AppConfig.getChangePasswordUrl(), params, NetworkConnection.Method.POST).execute();
        }

        @Override
        protected final Bundle parseResult(NetworkConnection.ConnectionResult connectionResult)
        {
            // The result is stored under this extra key, so callers must read the LoginReturnCode
            // back with the same key.
            return parseParcelableBundle(connectionResult.body, LoginReturnCode.class, "com.torlanix.extra.newloginbase.changePassword");
        }
    }
