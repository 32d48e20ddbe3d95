/*
 * Sends a POST that removes one sale page from a shop's traced list and returns the parsed reply
 * in a Bundle. The sale page id and shop id come from the request, and the sale page id is also
 * copied into the result.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class TraceSalePageDelOperation implements RequestService.Operation
{
    public TraceSalePageDelOperation()
    {
    }

    @Override
    public Bundle execute(Context context, Request request)
    {
        ArrayList<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        valuePairs.add(new BasicNameValuePair("salePageId", request.getString("com.torlanix.extra.salePageId")));
        valuePairs.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
        NetworkConnection connection = new NetworkConnection(context, AppConfig.getTraceSalePageDeleteUrl());
        connection.setParameters(valuePairs);
        connection.setMethod(NetworkConnection.Method.POST);
        // Certificate validation is turned off only when the config disables it.
        if (AppConfig.getConfig().sslValidationEnabled)
        {
        }
        else
        {
            connection.setSslValidationEnabled(false);
        }
        NetworkConnection.ConnectionResult apiResult = connection.execute();
        String php_result = apiResult.body;
        // The reply is parsed together with the URL and the posted parameters, under the
        // trace-delete key.
        Bundle result = ResponseParser.couponListBundleFromParams(php_result, "com.torlanix.extra.traceSalePageDel", AppConfig.getTraceSalePageDeleteUrl(), valuePairs);
        // Copying the id into the result lets its receiver tell which sale page the reply is for.
        result.putString("com.torlanix.extra.traceSalePageId", request.getString("com.torlanix.extra.salePageId"));
        return result;
    }
}
