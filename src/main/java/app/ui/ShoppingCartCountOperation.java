/*
 * Fetches the cart item count for one shop by sending the request's shop id in a POST to the cart
 * count URL.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 取得購物車商品數量
 * 
 */
public final class ShoppingCartCountOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        // The shop id is sent exactly as the string stored in the request.
        String shopId = request.getString("com.torlanix.extra.shopId");
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("shopId", shopId));

        NetworkConnection connection = new NetworkConnection(context, AppConfig.getShoppingCartCountUrl());
        connection.setMethod(NetworkConnection.Method.POST);
        connection.setParameters(params);
        
        // SSL certificate checks are turned off only when the app config disables them.
        if (!AppConfig.getConfig().sslValidationEnabled) {
        	connection.setSslValidationEnabled(false);
        }

        final NetworkConnection.ConnectionResult connectionResult = connection.execute();
        final String responseText = connectionResult.body;
        // ResponseParser turns the body into an int and stores it under the shoppingCartCount key;
        // the URL and an empty parameter string are passed along with it.
        return ResponseParser.intBundle(responseText, "com.torlanix.extra.shoppingCartCount",
                AppConfig.getShoppingCartCountUrl(), "");

    }

}
