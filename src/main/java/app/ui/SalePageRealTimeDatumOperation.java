/*
 * Fetches real-time data for one product. The productId extra is appended to the real-time data
 * URL and sent as a POST with no parameters. The JSON body is parsed into a SalePageRealTimeDatum
 * and returned in a Bundle under the soldqty key, where listeners read it.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.salepage.SalePageRealTimeDatum;

public final class SalePageRealTimeDatumOperation implements RequestService.Operation {
  public SalePageRealTimeDatumOperation() {
  }

  @Override
  public final Bundle execute(Context context, Request request) {
    // The id is joined straight onto the URL, so the base URL must already end with whatever comes
    // before the id.
    NetworkConnection networkConnection =
            new NetworkConnection(context, AppConfig.getSalePageRealTimeDataUrl() + request
                    .getString("com.torlanix.extra.productId"));
        networkConnection.setMethod(NetworkConnection.Method.POST);
    String responseBody = networkConnection.execute().body;
    String apiUrl = AppConfig.getSalePageRealTimeDataUrl() + request.getString("com.torlanix.extra.productId");
    // The cast lets the parsed model be stored with putParcelable.
    Parcelable realTimeDatum = (Parcelable) ResponseParser.fromJson(responseBody, SalePageRealTimeDatum.class);
    Bundle bundle = new Bundle();
    bundle.putParcelable("com.torlanix.extra.soldqty", realTimeDatum);
    return bundle;
  }
}
