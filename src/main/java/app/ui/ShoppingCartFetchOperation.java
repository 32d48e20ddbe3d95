/*
 * Sends the serialized cart and the app version name to the cart calculation URL, and returns the
 * JSON reply parsed into ShoppingCartV3.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.shoppingcart.ShoppingCartV3;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 購物車計算
 * 將購物車資料送出
 * 回傳json
 *
 */
public final class ShoppingCartFetchOperation implements RequestService.Operation {
	
    @Override
	public final Bundle execute(final Context context, final Request request) {
       
        final ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        
        // The whole cart travels as one string parameter, taken unchanged from the request; the
        // same key names the result in the returned Bundle.
        params.add(new BasicNameValuePair("shoppingcart", request.getString("com.torlanix.extra.shoppingCart")));
        params.add(new BasicNameValuePair("appVer", request.getString("com.torlanix.extra.appVersionName")));

        final NetworkConnection connection = new NetworkConnection(context, AppConfig.getCartCalculateUrl());
        connection.setParameters(params);
        connection.setMethod(NetworkConnection.Method.POST);
        
        // SSL certificate checks are turned off only when the app config disables them.
        if (!AppConfig.getConfig().sslValidationEnabled) {
        	connection.setSslValidationEnabled(false);
        }
        
        final NetworkConnection.ConnectionResult connectionResult = connection.execute();

        // ResponseParser parses the body into ShoppingCartV3 and stores it as a Parcelable under
        // the shoppingCart key; it also receives the URL and the sent params.
        return ResponseParser.parcelableBundle(connectionResult.body,
                "com.torlanix.extra.shoppingCart", ShoppingCartV3.class, AppConfig.getCartCalculateUrl(), params);
    }
}
