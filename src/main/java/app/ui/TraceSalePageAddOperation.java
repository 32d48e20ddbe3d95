/*
 * Posts a sale page to the browsing history: it reads a SalePageItemValues from the request, sends
 * its salePageId and shopId to the insert URL, and returns the parsed response with the item and
 * its id added.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apirequest.SalePageItemValues;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 新增商品到瀏覽商品紀錄裡
 *
 * @see {@link com.torlanix.data.model.apirequest.SalePageItemValues}
 */
public final class TraceSalePageAddOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        NetworkConnection connection;

        // The request must carry this parcelable; without it the reads of salePageId and shopId
        // below fail.
        SalePageItemValues v = (SalePageItemValues) request
                .getParcelable("com.torlanix.extra.salePageItem");

        ArrayList<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
        paramsList.add(new BasicNameValuePair("salePageId", v.salePageId));
        paramsList.add(new BasicNameValuePair("shopId", v.shopId));
        connection = new NetworkConnection(context, AppConfig
                .getTraceSalePageInsertUrl());
        connection.setParameters(paramsList);
        // The parameters are sent with POST.
        connection.setMethod(NetworkConnection.Method.POST);

        // SSL validation is disabled only when the app config says so.
        if(!AppConfig.getConfig().sslValidationEnabled){
            connection.setSslValidationEnabled(false);
        }

        NetworkConnection.ConnectionResult response = connection.execute();

        // The body is parsed under the traceSalePageAdd key, with the URL and parameters also
        // passed to the parser.
        Bundle data = ResponseParser.couponListBundleFromParams(response.body,
                "com.torlanix.extra.traceSalePageAdd", AppConfig
                        .getTraceSalePageInsertUrl(), paramsList);
        // The original item and its id are added so the receiver can tell which sale page this
        // result belongs to.
        data.putParcelable("com.torlanix.extra.traceSalePageItem", v);
        data.putString("com.torlanix.extra.traceSalePageId", v.salePageId);
        return data;
    }
}
