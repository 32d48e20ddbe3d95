/*
 * Looks up one product's price by appending its product id to the configured price URL and sending
 * a POST with no parameters. The body is parsed into SalePagePrice and returned under the
 * salePagePrice key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.salepage.SalePagePrice;

public final class SalePagePriceOperation
        implements RequestService.Operation
{
    @Override
    public final Bundle execute(Context context, Request request)
    {
        // The id is appended with no separator or encoding, so a base ending in '/price/' with id
        // 55 gives '/price/55'.
        NetworkConnection networkConnection = new NetworkConnection(
                context,
                AppConfig.getSalePagePriceUrl() + request.getString("com.torlanix.extra.productId"));
        networkConnection.setMethod(NetworkConnection.Method.POST);
        // SSL validation is turned off only when the config flag is false.
        if (!(AppConfig.getConfig().sslValidationEnabled))
        {
            networkConnection.setSslValidationEnabled(false);
        }
        String responseBody = networkConnection.execute().body;

        String priceUrl = AppConfig.getSalePagePriceUrl() + request.getString("com.torlanix.extra.productId");

        Parcelable data = ResponseParser.fromJson(responseBody, SalePagePrice.class);
        Bundle result = new Bundle();
        result.putParcelable("com.torlanix.extra.salePagePrice", data);
        return result;
    }
}
