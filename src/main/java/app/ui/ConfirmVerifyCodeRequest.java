/*
 * Confirms a verification code for a phone number and shop as an operation built on
 * NetworkOperationBase. buildParams copies four strings from the Request into form pairs,
 * sendConnection posts a pair list to the configured confirm-verify-code URL, and parseResult
 * turns the response body into a Bundle holding a LoginReturnCode.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.login.LoginReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class ConfirmVerifyCodeRequest extends NetworkOperationBase {

    @Override
    protected final ArrayList<BasicNameValuePair> buildParams(Request request) {

        // The keys read here must match the keys the caller stored in the Request, and code goes
        // to the server exactly as given, without any check.
        String cellPhone = request.getString("cellPhone");
        String shopId = request.getString("shopId");
        String code = request.getString("code");
        String verifyType = request.getString("verifyType");

        return toPairList(
                new BasicNameValuePair("cellPhone", cellPhone),
                new BasicNameValuePair("shopId", shopId),
                new BasicNameValuePair("code", code),
                new BasicNameValuePair("verifyType", verifyType));
    }

    @Override
    protected final NetworkConnection.ConnectionResult sendConnection(
            Context context,
            ArrayList<BasicNameValuePair> params) {

        // execute() blocks until the response arrives, and the result is passed on unchanged
        // whatever its status.
        NetworkConnection.ConnectionResult result = createConnection(
                context,
                AppConfig.getConfirmMemberVerifyCodeUrl(),
                params,
                NetworkConnection.Method.POST)
                .execute();

        return result;
    }

    @Override
    protected final Bundle parseResult(NetworkConnection.ConnectionResult result) {
        // The result is stored under the confirmVerifyCode extra key, which differs from the
        // phone-dial request's key, so a receiver can tell the two results apart.
        Bundle bundle =
                super.parseParcelableBundle(
                        result.body,
                        LoginReturnCode.class,
                        "com.torlanix.extra.newloginbase.confirmVerifyCode");

        return bundle;
    }


}
