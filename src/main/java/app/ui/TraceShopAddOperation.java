package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Follows a shop (request 804), the counterpart of TraceShopDeleteOperation. FavoriteToggle sends
 * the shopId and only shows a toast on the result.
 */
public final class TraceShopAddOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> params = new ArrayList();
        // Sends only the shopId taken from the request.
        params.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));

        NetworkConnection connection = new NetworkConnection(context, AppConfig.getTraceShopInsertUrl());
        connection.setParameters(params);
        connection.setMethod(NetworkConnection.Method.POST);

        // Validation is turned off only when the shared config disables it.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }

        String response = connection.execute().body;
        // An empty body means success; the flag goes under the traceShopAdd key.
        return ResponseParser.couponListBundleFromParams(response, "com.torlanix.extra.traceShopAdd", AppConfig.getTraceShopInsertUrl(), params);
    }
}
