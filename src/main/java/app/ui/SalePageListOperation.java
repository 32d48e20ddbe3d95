/*
 * Fetches sale pages for a shop category. execute() copies the category ID, max count, sort order
 * and start index extras from the request into parameters and adds src=app. It sends them to the
 * category sale-page-list URL and parses the body into a SalePageList under the salePageList extra
 * key.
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

public final class SalePageListOperation implements RequestService.Operation {
    public SalePageListOperation() {
    }

    @Override
    public final Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cid", request.getString("com.torlanix.extra.categoryId")));
        params.add(new BasicNameValuePair("maxCount", request.getString("com.torlanix.extra.maxCount")));
        params.add(new BasicNameValuePair("orderby", request.getString("com.torlanix.extra.orderBy")));
        params.add(new BasicNameValuePair("src", "app"));
        params.add(new BasicNameValuePair("startIndex", request.getString("com.torlanix.extra.startIndex")));
        NetworkConnection connection = new NetworkConnection(context, AppConfig.getSalePageListByShopCategoryUrl());
        // No method is set here, so the connection's default is used; the cart and shop-status
        // operations set POST instead.
        connection.setParameters(params);

        // Certificate validation is disabled for this connection only when the config flag
        // sslValidationEnabled is false.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        NetworkConnection.ConnectionResult pJSON = connection.execute();
        return ResponseParser.parcelableBundle(pJSON.body, "com.torlanix.extra.salePageList", SalePageList.class, AppConfig.getSalePageListByShopCategoryUrl(), params);
    }
}
