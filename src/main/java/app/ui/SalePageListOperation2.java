/*
 * Loads one page of a category's sale pages from the category URL and returns it parsed as a
 * SalePageList in a Bundle. Category id, page size, ordering and start index come from the request
 * as strings, and src is fixed to app. The URL and the parameters are also passed to the parser
 * for its log.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.category.SalePageList;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * The Operation that loads the sale page list of a category
 *
 */
public final class SalePageListOperation2 implements RequestService.Operation
{

    @Override
    public Bundle execute(Context context, Request request)
    {
        ArrayList<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        valuePairs.add(new BasicNameValuePair("cid", request.getString("com.torlanix.extra.categoryId")));
        valuePairs.add(new BasicNameValuePair("maxCount", request.getString("com.torlanix.extra.maxCount")));
        valuePairs.add(new BasicNameValuePair("orderby", request.getString("com.torlanix.extra.orderBy")));
        valuePairs.add(new BasicNameValuePair("src", "app"));
        valuePairs.add(new BasicNameValuePair("startIndex", request.getString("com.torlanix.extra.startIndex")));

        // No method is set, so the connection sends these parameters with the library's default
        // method.
        NetworkConnection connection = new NetworkConnection(context, AppConfig.getSalePageByCategoryUrl());
        connection.setParameters(valuePairs);
        // Certificate validation is disabled only when the config turns it off.
        if (AppConfig.getConfig().sslValidationEnabled)
        {
        }
        else
        {
            connection.setSslValidationEnabled(false);
        }
        NetworkConnection.ConnectionResult apiResult = connection.execute();
        String json = apiResult.body;

        String apiLog = AppConfig.getSalePageByCategoryUrl();
        return ResponseParser.parcelableBundle(json, "com.torlanix.extra.salePageList", SalePageList.class, apiLog, valuePairs);
    }
}
