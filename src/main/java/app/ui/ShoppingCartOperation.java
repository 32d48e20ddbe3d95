/*
 * Datadroid operation that fetches the shopping cart. It builds form parameters from the request's
 * shop id and app version, plus fixed source and device values and a channel chosen from the
 * configured shop type. It sends them to the shopping cart URL, parses the JSON body as
 * ShoppingCartV3 and returns it in a bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.shoppingcart.ShoppingCartV3;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class ShoppingCartOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request req) {

        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("shopId", req.getString("com.torlanix.extra.shopId")));
        params.add(new BasicNameValuePair("appVer", req.getString("com.torlanix.extra.appVersionName")));
        params.add(new BasicNameValuePair("source", "AndroidApp"));
        // shop mode 0 is the mall channel
        params.add(new BasicNameValuePair("channel",
                (AppConfig.getConfig().type == 0) ? "Mall" : "Brand"));
        params.add(new BasicNameValuePair("device", "Mobile"));


        NetworkConnection conn = new NetworkConnection(context, AppConfig.getShoppingCartUrl());
        conn.setParameters(params);

        NetworkConnection.ConnectionResult result = conn.execute();
        AppConfig.getShoppingCartUrl();
        // The parsed object must be Parcelable or this cast throws. It is stored under
        // com.torlanix.extra.shoppingCart, the key that result handlers read.
        Parcelable shoppingCart = (Parcelable) ResponseParser.fromJson(result.body, ShoppingCartV3.class);

        Bundle resultData = new Bundle();
        resultData.putParcelable("com.torlanix.extra.shoppingCart", shoppingCart);

        return resultData;
    }

}
