/*
 * Fetches selling quantities for products as a request-service operation. It posts the product id
 * string from the request as the ids parameter to the selling-quantity URL and turns SSL
 * validation off when the app config says so. It then parses the body into a parcelable list
 * bundle under the sellingQtyList key, using the element type from SellingQtyListTypeToken.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class SellingQtyListOperation
    implements RequestService.Operation
{
    public SellingQtyListOperation()
    {
    }

    @Override
    public final Bundle execute(Context context, Request request)
    {
        ArrayList<BasicNameValuePair> localArrayList = new ArrayList<BasicNameValuePair>();
        String productIds = request.getString("com.torlanix.extra.productIds");

        localArrayList.add(new BasicNameValuePair("ids", productIds));

        NetworkConnection connection = new NetworkConnection(context, AppConfig.getSellingQtyListUrl());
        connection.setMethod(NetworkConnection.Method.POST);
        connection.setParameters(localArrayList);

        // Validation is only ever switched off here, never on, so when the flag is true the
        // connection keeps its default.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }

        NetworkConnection.ConnectionResult connResult = connection.execute();
        String str = AppConfig.getSellingQtyListUrl();
        // The URL and the sent parameters go to the parser along with the body.
        Bundle localBundle = ResponseParser.parcelableListBundle(connResult.body, "com.torlanix.extra.sellingQtyList", (new SellingQtyListTypeToken(this)).getType(), str, localArrayList);
        return localBundle;
    }
}
