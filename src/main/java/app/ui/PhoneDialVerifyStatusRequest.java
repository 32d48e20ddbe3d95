/*
 * Asks the server for the result of a phone-call verification. The request's verifyType extra is
 * the only POST parameter and is sent to the phone-dial verify-status URL. The reply body is
 * parsed into a LoginReturnCode stored in the result Bundle under the getPhoneDialVerifyStatus
 * key.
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
 * 取得電話驗證結果
 */
public class PhoneDialVerifyStatusRequest extends NetworkOperationBase {
    @Override
    protected final ArrayList<BasicNameValuePair> buildParams(Request request) {
        // The request extra key and the parameter name sent to the server are both verifyType.
        return

                toPairList(

                        new BasicNameValuePair("verifyType", request.getString("verifyType")));

    }

    @Override
    protected final NetworkConnection.ConnectionResult sendConnection(Context context, ArrayList<BasicNameValuePair> params) {

        return createConnection(context, AppConfig.getPhoneDialVerifyStatusUrl(), params, NetworkConnection.Method.POST).execute();

    }

    @Override
    protected final Bundle parseResult(NetworkConnection.ConnectionResult result) {

        return

                parseParcelableBundle(result.body, LoginReturnCode.class,

                        "com.torlanix.extra.newloginbase.getPhoneDialVerifyStatus");

    }


}
