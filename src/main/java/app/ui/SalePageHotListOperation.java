/*
 * Builds one connection for a category's hot list, sending the sort option and the sale page id as
 * parameters. ResponseParser.parcelableBundle then turns the body into a SalePageHotList.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.salepage.SalePageHotList;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Loads the hot list for a category, with the sale page id sent as "sid". The result is stored
 * under "com.torlanix.extra.salePageHotList".
 */
public final class SalePageHotListOperation implements RequestService.Operation {
    @Override
    public final Bundle execute(final Context context, final Request request) {
        final ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("o", ListFilterType.c.toString()));
        list.add(new BasicNameValuePair("sid", request.getString("com.torlanix.extra.salePageId")));
        // The category id is appended directly to the base URL, so with a base ending in "/list/"
        // and a category id of "12", the path ends in "/list/12".
        final NetworkConnection networkConnection = new NetworkConnection(context, AppConfig.getSalePageHotListUrl() + request.getString("com.torlanix.extra.categoryId"));
        networkConnection.setParameters(list);
        // The URL is rebuilt the same way for the parser.
        return ResponseParser.parcelableBundle(networkConnection.execute().body, "com.torlanix.extra.salePageHotList", SalePageHotList.class, AppConfig.getSalePageHotListUrl() + request.getString("com.torlanix.extra.categoryId"), list);
    }
}
