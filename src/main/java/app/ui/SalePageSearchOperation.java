/*
 * Background request operation that searches a shop's sale pages. It sends the keyword, shop id,
 * sort order, start index and page size from the request to the search URL. It returns the bundle
 * that ResponseParser.parcelableBundle builds under the salePageList key.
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

public final class SalePageSearchOperation implements RequestService.Operation {

    @Override
	public final Bundle execute(Context context, Request request) {

        ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();

        parameters.add(new BasicNameValuePair("searchWord", request.getString("com.torlanix.extra.keyword")));
        parameters.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
        parameters.add(new BasicNameValuePair("orderby", request.getString("com.torlanix.extra.orderBy")));
        parameters.add(new BasicNameValuePair("startIndex", request.getString("com.torlanix.extra.startIndex")));
        parameters.add(new BasicNameValuePair("maxCount", request.getString("com.torlanix.extra.maxCount")));

        String response;
        NetworkConnection connection = new NetworkConnection(context, AppConfig.getShopSalePageBySearchUrl());

        // No method is set here, so the connection's default is used, unlike the POST calls in the
        // other operations.
        connection.setParameters(parameters);
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        response = connection.execute().body;
        // The search URL and parameter list are passed again with the response body and the
        // SalePageList type.
        return ResponseParser.parcelableBundle(response, "com.torlanix.extra.salePageList",
                SalePageList.class, AppConfig.getShopSalePageBySearchUrl(), parameters);

    }

}
