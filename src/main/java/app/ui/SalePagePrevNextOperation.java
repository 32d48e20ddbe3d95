package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.salepage.SalePagePrevNextList;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * This request fetches the pre/next list of the sale page.
 * 
 * All these parameters must be supplied:
 * <ul>
 * <li>"com.torlanix.extra.productId" - sale page id</li>
 * <li>"com.torlanix.extra.number" - count of previous and next</li>
 * <li>"com.torlanix.extra.orderBy" - order by</li>
 * </ul>
 * 
 * This parameter is optional:
 * <ul>
 * <li>"com.torlanix.extra.categoryId" - category id</li>
 * </ul>
 * 
 * The response contains the parsed SalePagePrevNextList under
 * "com.torlanix.extra.salePagePreNextList".
 */
public final class SalePagePrevNextOperation implements RequestService.Operation {

    public SalePagePrevNextOperation() {}

    @Override
    public Bundle execute(Context context, Request request) {
        NetworkConnection networkConnection = null;

        // Parameters
        ArrayList<BasicNameValuePair> listParams = new ArrayList<BasicNameValuePair>();
        listParams.add(new BasicNameValuePair("id", request
                .getString("com.torlanix.extra.productId")));
        listParams.add(new BasicNameValuePair("number", request
                .getString("com.torlanix.extra.number")));
        listParams.add(new BasicNameValuePair("orderby", request
                .getString("com.torlanix.extra.orderBy")));
        if (request.contains("com.torlanix.extra.categoryId")) {
            listParams.add(new BasicNameValuePair("cid", request
                    .getString("com.torlanix.extra.categoryId")));
        }

        networkConnection = new NetworkConnection(context, AppConfig.getPrevAndNextSalePageIdUrl());
        networkConnection.setMethod(NetworkConnection.Method.POST);
        networkConnection.setParameters(listParams);

        if (!AppConfig.getConfig().sslValidationEnabled)
            networkConnection.setSslValidationEnabled(false);

        return ResponseParser.parcelableBundle(networkConnection.execute().body,
                "com.torlanix.extra.salePagePreNextList", SalePagePrevNextList.class, AppConfig
                        .getPrevAndNextSalePageIdUrl(), listParams);
    }

}
