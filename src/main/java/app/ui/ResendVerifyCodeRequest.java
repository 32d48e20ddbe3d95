/*
 * Asks the server to send a verification code again. Four request extras become POST parameters,
 * they are posted to the resend-verify-code URL, and the reply body is parsed into a
 * LoginReturnCode stored in the result Bundle under the resendVerifyCode key.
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
 * 重送驗證資訊
 */
public class ResendVerifyCodeRequest extends NetworkOperationBase {
    @Override
    protected final ArrayList<BasicNameValuePair> buildParams(Request request) {
        // Each field is copied from the request extra of the same name: cellPhone, shopId,
        // memberType and verifyType.
        return

                toPairList(

                        new BasicNameValuePair("cellPhone", request.getString("cellPhone")),

                        new BasicNameValuePair("shopId", request.getString("shopId")),

                        new BasicNameValuePair("memberType", request.getString("memberType")),

                        new BasicNameValuePair("verifyType", request.getString("verifyType")));

    }

    @Override
    protected final NetworkConnection.ConnectionResult sendConnection(Context context, ArrayList<BasicNameValuePair> params) {

        return createConnection(context, AppConfig.getResendVerifyCodeUrl(), params, NetworkConnection.Method.POST).execute();

    }

    @Override
    protected final Bundle parseResult(NetworkConnection.ConnectionResult result) {

        return

                parseParcelableBundle(result.body, LoginReturnCode.class,

                        "com.torlanix.extra.newloginbase.resendVerifyCode");

    }

}
