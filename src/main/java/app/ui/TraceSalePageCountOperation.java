/*
 * Requests the total count of browsed sale pages for one shop by POSTing its shopId, and returns
 * the parsed integer in a Bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 取得所有浏览商品总数
 */
public final class TraceSalePageCountOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {

        NetworkConnection connection;
        ArrayList<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
        // The shop id comes from the request's shopId extra; a missing extra gives a null value
        // for the parameter.
        paramList.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
        connection = new NetworkConnection(context, AppConfig
                .getTraceSalePageCountUrl());
        connection.setMethod(NetworkConnection.Method.POST);
        connection.setParameters(paramList);
        // Certificate validation is turned off only when the app config disables it.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }

        NetworkConnection.ConnectionResult response = connection.execute();

        // The body is parsed as an integer under the traceSalePageCount key, with the URL and
        // parameters passed along to the parser.
        Bundle data = ResponseParser.intBundleFromParams(response.body,
                "com.torlanix.extra.traceSalePageCount", AppConfig.getTraceSalePageCountUrl(),
                paramList);
        return data;
    }
    
}
