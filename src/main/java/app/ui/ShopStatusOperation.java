/*
 * Checks the app's enabled status for a shop. It POSTs the shop ID and a fixed OSType of Android
 * to the check-app-enable URL and parses the reply into a ShopStatus under the shopStatus extra
 * key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.shopapp.ShopStatus;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class ShopStatusOperation implements RequestService.Operation {

    public ShopStatusOperation() {
    }

    @Override
    public final Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        String shopId = request.getString("com.torlanix.extra.shopId");
        params.add(new BasicNameValuePair("shopid", shopId));
        // OSType is a constant, so every status check from this code reports Android whatever
        // extras the request carries.
        params.add(new BasicNameValuePair("OSType", "Android"));
        NetworkConnection connection = new NetworkConnection(context, AppConfig.getCheckAppEnableUrl());
        connection.setParameters(params);
        connection.setMethod(NetworkConnection.Method.POST);

        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        // execute() blocks until the server replies, and the body is then handed to the parser
        // with the same URL and parameters.
        NetworkConnection.ConnectionResult pJSON = connection.execute();
        return ResponseParser.parcelableBundle(pJSON.body, "com.torlanix.extra.shopStatus", ShopStatus.class, AppConfig.getCheckAppEnableUrl(), params);
    }
}
