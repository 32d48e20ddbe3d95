/*
 * Sends a member registration request for a phone number at a shop. Its three overrides give
 * NetworkOperationBase the cellPhone and shopId extras as POST parameters, post them to the
 * member-register URL, and parse the reply body into a LoginReturnCode under the register key.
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
 * 註冊需求
 */
public class RegisterRequest2 extends NetworkOperationBase {
    @Override
    protected final ArrayList<BasicNameValuePair> buildParams(Request request) {
        // Each extra is read under the same name as the POST field it fills.
        return

                toPairList(

                        new BasicNameValuePair("cellPhone", request.getString("cellPhone")),

                        new BasicNameValuePair("shopId", request.getString("shopId")));

    }

    @Override
    protected final NetworkConnection.ConnectionResult sendConnection(Context context, ArrayList<BasicNameValuePair> params) {

        return createConnection(context, AppConfig.getCreateMemberRegisterRequestUrl(), params, NetworkConnection.Method.POST).execute();

    }

    @Override
    protected final Bundle parseResult(NetworkConnection.ConnectionResult result) {

        return

                parseParcelableBundle(result.body, LoginReturnCode.class,

                        "com.torlanix.extra.newloginbase.register");

    }




}
