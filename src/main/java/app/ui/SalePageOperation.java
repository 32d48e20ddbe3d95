/*
 * DataDroid operation that fetches one sale page. It appends the request's productId to the
 * sale-page URL, runs a NetworkConnection with an empty parameter list, parses the body into a
 * SalePage via ResponseParser, and returns it in a Bundle under the salePage key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.salepage.SalePage;

import java.util.ArrayList;

public final class SalePageOperation implements RequestService.Operation {
    @Override // com.foxykeep.datadroid.service.RequestService.Operation
    public final Bundle execute(Context context, Request request) {
        NetworkConnection networkConnection;
        ArrayList arrayList = new ArrayList();
        // The id is concatenated directly onto the base URL; a null id becomes the text "null".
        String salePageUrl = AppConfig.getSalePageUrl() + request.getString("com.torlanix.extra.productId");
        networkConnection = new NetworkConnection(context, salePageUrl);
        networkConnection.setParameters(arrayList);
        String str = networkConnection.execute().body;
        String str2 = AppConfig.getSalePageUrl() + request.getString("com.torlanix.extra.productId");
        Parcelable parcelable = (Parcelable) ResponseParser.fromJson(str, SalePage.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.salePage", parcelable);
        return bundle;
    }
}
