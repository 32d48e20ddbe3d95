/*
 * Requests phone-dial verification for a phone number and shop as an operation built on
 * NetworkOperationBase. Three overrides share the work: buildParams copies three strings from the
 * Request into form pairs, sendConnection posts a pair list to the configured confirm-phone-dial
 * URL, and parseResult turns the response body into a Bundle holding a LoginReturnCode.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.login.LoginReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class ConfirmPhoneDialVerifyRequest extends NetworkOperationBase {

    @Override
    protected final ArrayList<BasicNameValuePair> buildParams(Request request) {

        // The keys read here must match the keys the caller stored in the Request, and no value is
        // checked before it goes into a pair.
        String cellPhone = request.getString("cellPhone");
        String shopId = request.getString("shopId");
        String verifyType = request.getString("verifyType");

        return toPairList(
                new BasicNameValuePair("cellPhone", cellPhone),
                new BasicNameValuePair("shopId", shopId),
                new BasicNameValuePair("verifyType", verifyType));
    }

    @Override
    protected final NetworkConnection.ConnectionResult sendConnection(
            Context context,
            ArrayList<BasicNameValuePair> params) {

        // execute() blocks until the response arrives, and the result is returned without any
        // status check.
        NetworkConnection.ConnectionResult result = createConnection(
                context,
                AppConfig.getConfirmMemberPhoneDialVerifyUrl(),
                params,
                NetworkConnection.Method.POST)
                .execute();

        return result;
    }

    @Override
    protected final Bundle parseResult(NetworkConnection.ConnectionResult result) {
        // The parsed LoginReturnCode is stored under the confirmPhoneDialVerify extra key, so
        // whoever receives this Bundle must read that key.
        Bundle bundle =
                super.parseParcelableBundle(
                        result.body,
                        LoginReturnCode.class,
                        "com.torlanix.extra.newloginbase.confirmPhoneDialVerify");

        return bundle;
    }

}
