/*
 * Implements a DataDroid request operation that redeems an e-coupon by code. It reads the shop id,
 * code and GUID from the Request and posts them as form parameters to the configured URL. It then
 * parses the body into a ReturnCode inside the returned Bundle, passing the URL and parameters to
 * the parser as well.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apiresponse.ReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class PickByCodeOperation implements RequestService.Operation {

    /**
     * The caller must supply an int shop id under shopIdKey plus string code and GUID values under
     * the other two keys.
     */
    public static String shopIdKey = "com.shopid";
    public static String codeKey = "com.code";
    public static String guidKey = "com.guid";


    @Override
    public Bundle execute(Context context, Request request) {

        // Kept in a local so the same URL can be handed to the parser along with the response.
        String url = AppConfig.getSetMemberECouponByCodeUrl();
        NetworkConnection connection = new NetworkConnection(context, AppConfig.getSetMemberECouponByCodeUrl());
        ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        // The int shop id is sent as its decimal text, so 42 becomes "42".
        parameters.add(new BasicNameValuePair("ShopId", String.valueOf(request.getInt(shopIdKey))));
        parameters.add(new BasicNameValuePair("Code", request.getString(codeKey)));
        parameters.add(new BasicNameValuePair("GUID", request.getString(guidKey)));
        connection.setParameters(parameters);
        // POST carries the three pairs in the request body rather than in the URL.
        connection.setMethod(NetworkConnection.Method.POST);

        // 設定未啟用 SSL 驗證時，忽略 self signed sslcert 驗證
        if (AppConfig.getConfig().sslValidationEnabled == false) {
            // Applies only when the app config turns validation off; otherwise the connection
            // keeps its default SSL checks.
            connection.setSslValidationEnabled(false);
        }

        NetworkConnection.ConnectionResult result = connection.execute();

        // The parsed ReturnCode goes under "com.torlanix.extra.pickby.code", the key receivers must
        // read; url and parameters are passed along with the body.
        Bundle bundle = ResponseParser.parcelableBundle(result.body, "com.torlanix.extra.pickby.code",
                    ReturnCode.class, url, parameters);

        return bundle;
    }
}
