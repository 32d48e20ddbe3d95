/*
 * Runs one shop search synchronously. The keyword extra becomes the only form parameter, the
 * request goes to the keyword search URL, and the response body is parsed into a list using a type
 * token that supplies the generic element type.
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
 * Searches shops by keyword. The parsed list is returned under "com.torlanix.extra.searchShop".
 */
public final class SearchShopOperation
        implements RequestService.Operation {
    public final Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("keyword", request.getString("com.torlanix.extra.keyword")));
        NetworkConnection connection =
                new NetworkConnection(context, AppConfig.getShopListByKeywordUrl());
        connection.setParameters(params);
        // SSL validation is only ever turned off here and never explicitly turned on, so otherwise
        // the connection's default applies.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        NetworkConnection.ConnectionResult result =
                connection.execute();
        // The URL and parameters are passed to the parser together with the body and the list key.
        return ResponseParser.parcelableListBundle(
                result.body, "com.torlanix.extra.searchShop", new ShopShortListTypeToken(this).getType(),
                AppConfig.getShopListByKeywordUrl(), params);
    }
}
