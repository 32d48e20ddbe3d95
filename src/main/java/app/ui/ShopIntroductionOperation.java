/*
 * Loads a shop's introduction. The shopId extra is sent to the shop-introduction URL, and the
 * response body is parsed into a ShopIntroduction stored under the shopIntroduction extra key of
 * the returned Bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.shopinfo.ShopIntroduction;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class ShopIntroductionOperation implements RequestService.Operation {
    public ShopIntroductionOperation() {
    }

    @Override
    public final Bundle execute(Context pContext, Request pRequest) {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        String shopId = pRequest.getString("com.torlanix.extra.shopId");
        // The server parameter is spelled shopid, unlike the shopId request extra it comes from.
        params.add(new BasicNameValuePair("shopid", shopId));
        NetworkConnection connection = new NetworkConnection(pContext, AppConfig.getShopIntroductionUrl());
        // No method is set, so the connection's default applies.
        connection.setParameters(params);

        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        NetworkConnection.ConnectionResult pJSON = connection.execute();
        return ResponseParser.parcelableBundle(pJSON.body, "com.torlanix.extra.shopIntroduction", ShopIntroduction.class, AppConfig.getShopIntroductionUrl(), params);
    }
}
