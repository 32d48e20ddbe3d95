/*
 * Request service operation that posts the request's ids string as a single form parameter to the
 * sale-pages-by-ids URL. It parses the JSON body with the shared Gson instance and returns the
 * sale page list in a bundle. The network call runs inside execute, which returns only after the
 * body has been read.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.salepage.SalePageListByIds;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Gets a list of sale page objects for the given ids.
 */
public final class SalePageListByIdsOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> params;

        params = new ArrayList<BasicNameValuePair>();
        // The ids arrive as one string from the request extras and are sent unchanged under the
        // name ids.
        params.add(new BasicNameValuePair("ids", request.getString("com.torlanix.extra.ids")));

        NetworkConnection networkConnection =
                new NetworkConnection(context, AppConfig.getSalePagesByIdsUrl());
        networkConnection.setParameters(params);
        networkConnection.setMethod(NetworkConnection.Method.POST);
        // SSL validation is turned off only when the app config disables it; otherwise the
        // connection keeps its default.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            networkConnection.setSslValidationEnabled(false);
        }
        String response = networkConnection.execute().body;

        AppConfig.getSalePagesByIdsUrl();

        // The body maps onto SalePageListByIds, whose SalepageList goes into the bundle under the
        // key the caller reads.
        SalePageListByIds data =
                AppConfig.gson.fromJson(response, SalePageListByIds.class);

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.torlanix.extra.salePageListByIds",
                data.SalepageList);
        ResponseParser.joinParams(params);
        return bundle;
    }
}
