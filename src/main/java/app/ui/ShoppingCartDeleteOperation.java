/*
 * Removes one item from the shopping cart. It reads the SalePageItemValues parcel from the
 * request, sends its shop, sale page, SKU and group sequence in a POST to the remove-item URL, and
 * returns the parsed reply with the original item added to the Bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apirequest.SalePageItemValues;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class ShoppingCartDeleteOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {

        // The item must be present in the request; its nested sale page supplies the numeric SKU
        // id and the group sequence.
        final SalePageItemValues p = (SalePageItemValues) request.getParcelable("com.torlanix.extra.salePageItem");

        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("shopId", p.shopId));
        params.add(new BasicNameValuePair("salePageId", p.salePageId));
        // Numeric fields are sent as decimal strings; for example, SKU id 123 becomes "123".
        params.add(new BasicNameValuePair("saleProductSKUId", String.valueOf(p.theSalePage.SaleProductSKUId)));
        params.add(new BasicNameValuePair("salePageSeq", String.valueOf(p.theSalePage.SalePageGroupSeq)));

        final NetworkConnection connection = new NetworkConnection(context, AppConfig.getCartRemoveItemUrl());
        connection.setParameters(params);
        connection.setMethod(NetworkConnection.Method.POST);
        
        if (!AppConfig.getConfig().sslValidationEnabled) {
        	connection.setSslValidationEnabled(false);
        }

        final NetworkConnection.ConnectionResult connectionResult = connection.execute();
        final String responseText = connectionResult.body;

        final Bundle b = ResponseParser.couponListBundleFromParams(responseText, "com.torlanix.extra.shoppingCartDel", AppConfig.getCartRemoveItemUrl(), params);
        // Including the removed item lets the caller tell which cart entry the result refers to.
        b.putParcelable("com.torlanix.extra.shoppingCartSalePageItem", p);
        return b;

    }

}
