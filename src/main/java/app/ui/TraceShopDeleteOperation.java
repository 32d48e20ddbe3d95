/*
 * Posts a shop id as a form field to the trace-shop delete URL. It returns the bundle that
 * ResponseParser.couponListBundleFromParams builds from the response body under the traceShopDel
 * key. The shop id is read as a string extra and sent unchanged.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class TraceShopDeleteOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));

        NetworkConnection connection = new NetworkConnection(context, AppConfig.getTraceShopDeleteUrl());
        connection.setParameters(params);
        connection.setMethod(NetworkConnection.Method.POST);

        // Certificate validation is switched off only when the app config disables it.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }

        String response = connection.execute().body;
        return ResponseParser.couponListBundleFromParams(response, "com.torlanix.extra.traceShopDel", AppConfig.getTraceShopDeleteUrl(), params);
    }
}
