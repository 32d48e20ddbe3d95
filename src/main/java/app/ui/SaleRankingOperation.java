/*
 * Builds a query string for the hot sale ranking from three Request extras, appends it to the
 * ranking URL, and parses the JSON reply into a SaleRanking Parcelable.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ranking.SaleRanking;

/**
 * Fetches the hot sale ranking with a GET and returns it under
 * "com.torlanix.extra.hot.salepage.ranking".
 */
public final class SaleRankingOperation implements RequestService.Operation {
    @Override
    public final Bundle execute(final Context context, final Request request) {
        AppConfig.getConfig();
        AppConfig.getHotSaleRankingListUrl();
        request.getString("com.torlanix.extra.platform");
        request.getString("com.torlanix.extra.shopId");
        request.getString("com.torlanix.extra.appver");
        // The query is appended straight onto the base URL, so the base must already end where a
        // query can start. The period value comes from the platform extra and maxCount from the
        // appver extra. With "7", "1042" and "10", the tail is "period=7&shopId=1042&maxCount=10".
        final NetworkConnection networkConnection = new NetworkConnection(context, AppConfig.getHotSaleRankingListUrl() + "period=" + request.getString("com.torlanix.extra.platform") + "&" + "shopId" + "=" + request.getString("com.torlanix.extra.shopId") + "&" + "maxCount" + "=" + request.getString("com.torlanix.extra.appver"));
        networkConnection.setMethod(NetworkConnection.Method.GET);
        final NetworkConnection.ConnectionResult execute = networkConnection.execute();
        AppConfig.getConfig();
        final String body = execute.body;
        AppConfig.getHotSaleRankingListUrl();
        final String string = "period=" + request.getString("com.torlanix.extra.platform") + "&" + "shopId" + "=" + request.getString("com.torlanix.extra.shopId") + "&" + "maxCount" + "=" + request.getString("com.torlanix.extra.appver");
        // The parsed object is cast to Parcelable so it can go into the Bundle.
        final Parcelable saleRanking = (Parcelable)ResponseParser.fromJson(body, SaleRanking.class);
        final Bundle data = new Bundle();
        data.putParcelable("com.torlanix.extra.hot.salepage.ranking", saleRanking);
        return data;
    }
}
