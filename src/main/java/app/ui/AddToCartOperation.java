/*
 * Adds a product to the cart over the network. execute() copies the shop, sale page, SKU and
 * quantity extras from the DataDroid request into form parameters and POSTs them to the
 * cart-insert URL. The response body becomes a ReturnCode parcelable in the Bundle it returns.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apiresponse.ReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class AddToCartOperation implements RequestService.Operation {
    public AddToCartOperation() {
    }

    @Override
    public final Bundle execute(Context context, Request request) {
        // Each extra is read as a string and sent unchanged, so the quantity travels as text such
        // as "2".
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        String shopId = request.getString("com.torlanix.extra.shopId");
        params.add(new BasicNameValuePair("shopId", shopId));

        String salePageId = request.getString("com.torlanix.extra.salePageId");
        params.add(new BasicNameValuePair("salePageId", salePageId));
        String saleProductSKUId = request.getString("com.torlanix.extra.saleProductSKUId");
        params.add(new BasicNameValuePair("saleProductSKUId", saleProductSKUId));
        String qty = request.getString("com.torlanix.extra.qty");
        params.add(new BasicNameValuePair("qty", qty));

        NetworkConnection connection = new NetworkConnection(context, AppConfig.getCartInsertItemUrlV2());
        connection.setParameters(params);
        connection.setMethod(NetworkConnection.Method.POST);
        // Certificate validation is turned off for this connection only when the app config's
        // sslValidationEnabled flag is false; otherwise the connection keeps its default.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        NetworkConnection.ConnectionResult pJSON = connection.execute();
        // The parsed ReturnCode is stored under the returnCode extra key, and the parser also
        // receives the URL and parameter list along with the body.
        return ResponseParser.parcelableBundle(pJSON.body, "com.torlanix.extra.returnCode", ReturnCode.class, AppConfig.getCartInsertItemUrlV2(), params);
    }
}
