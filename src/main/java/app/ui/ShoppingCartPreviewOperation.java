package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.shoppingcart.ShoppingCartPreview;

/**
 * Fetches the cart preview over all shops (request 908) for CartFragment. The request carries no
 * extras; the member is known by the login cookie.
 */
public final class ShoppingCartPreviewOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request req) {
        NetworkConnection conn = new NetworkConnection(context, AppConfig.getShoppingCartPreviewUrl());
        if (!AppConfig.getConfig().sslValidationEnabled) {
            conn.setSslValidationEnabled(false);
        }

        NetworkConnection.ConnectionResult result = conn.execute();
        // The body is parsed as ShoppingCartPreview and stored under the key CartFragment reads.
        return ResponseParser.parcelableBundle(result.body, "com.torlanix.extra.shoppingCartPreview",
                ShoppingCartPreview.class, AppConfig.getShoppingCartPreviewUrl(), null);
    }
}
