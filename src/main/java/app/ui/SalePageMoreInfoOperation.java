/*
 * Fetches extra info for one sale page. The product id is appended to the more-info base URL, so
 * it travels in the path and the parameter list stays empty. No method is set, so the connection's
 * default is used. The body is parsed by ResponseParser into a SalePageMoreInfo and returned in a
 * bundle as a Parcelable.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.salepage.SalePageMoreInfo;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Gets the additional info of a single sale page.
 */
public final class SalePageMoreInfoOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> params;

        params = new ArrayList<BasicNameValuePair>();

        NetworkConnection networkConnection =
                new NetworkConnection(context, AppConfig.getSalePageMoreInfoUrl()
                        + request.getString("com.torlanix.extra.productId"));
        networkConnection.setParameters(params);
        // SSL validation is turned off only when the app config disables it.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            networkConnection.setSslValidationEnabled(false);
        }
        String response = networkConnection.execute().body;

        String url =
                AppConfig.getSalePageMoreInfoUrl()
                        + request.getString("com.torlanix.extra.productId");

        // The parsed object is cast to Parcelable, so the model class must implement it or the
        // cast throws ClassCastException.
        Parcelable data =
                (Parcelable) ResponseParser
                        .fromJson(response, SalePageMoreInfo.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.salePageMoreInfo", data);
        return bundle;
    }
}
