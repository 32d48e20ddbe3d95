/*
 * Queries the registration status of a phone number at a shop. The cellPhone and shopId request
 * extras become POST parameters and are sent to the member register-status URL, and the reply body
 * is parsed into a LoginReturnCode stored under the getRegisterStatus key.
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
 * 取得註冊狀態資訊
 */
public class RegisterStatusRequest extends NetworkOperationBase {

    @Override
    protected final ArrayList<BasicNameValuePair> buildParams(Request request) {
        return

                toPairList(

                        new BasicNameValuePair("cellPhone", request.getString("cellPhone")),

                        new BasicNameValuePair("shopId", request.getString("shopId")));

    }

    @Override
    protected final NetworkConnection.ConnectionResult sendConnection(Context context, ArrayList<BasicNameValuePair> params) {

        // Takes the same parameters as the register request; only the target URL and the result
        // key differ.
        return createConnection(context, AppConfig.getMemberRegisterStatusUrl(), params, NetworkConnection.Method.POST).execute();

    }

    @Override
    protected final Bundle parseResult(NetworkConnection.ConnectionResult result) {

        return

                parseParcelableBundle(result.body, LoginReturnCode.class,

                        "com.torlanix.extra.newloginbase.getRegisterStatus");

    }



}
