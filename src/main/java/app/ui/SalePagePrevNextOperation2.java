/*
 * Builds a POST asking for the previous and next sale-page ids around a product: the Request's
 * product id, number and order go out as id, number and orderby. The reply body is parsed into a
 * SalePagePrevNextList and returned in a Bundle for the caller.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.salepage.SalePagePrevNextList;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * SalePage Previous & Next ID request operation.
 */
public final class SalePagePrevNextOperation2 implements RequestService.Operation {

  @Override
  public Bundle execute(Context context, Request request)
      throws ConnectionException, DataException, CustomRequestException {
    ArrayList<BasicNameValuePair> params = new ArrayList<>();
    params.add(new BasicNameValuePair("id", request.getString("com.torlanix.extra.productId")));
    params.add(new BasicNameValuePair("number", request.getString("com.torlanix.extra.number")));
    params.add(new BasicNameValuePair("orderby", request.getString("com.torlanix.extra.orderBy")));
    // The cid field is left out entirely when the Request has no category id, rather than being
    // sent empty.
    if (request.contains("com.torlanix.extra.categoryId")) {
      params.add(new BasicNameValuePair("cid", request.getString("com.torlanix.extra.categoryId")));
    }
    NetworkConnection connection =
        new NetworkConnection(context, AppConfig.getShopPrevAndNextSalePageIdUrl());
    connection.setMethod(NetworkConnection.Method.POST);

    connection.setParameters(params);
    // Certificate validation is disabled only when the config flag is false.
    if (!AppConfig.getConfig().sslValidationEnabled) {
      connection.setSslValidationEnabled(false);
    }
    // Blocks for the reply; connection failures surface as the declared exceptions.
    NetworkConnection.ConnectionResult connectionResult = connection.execute();

    // The parsed SalePagePrevNextList is stored under "com.torlanix.extra.salePagePreNextList", and
    // callers must read that exact key.
    return ResponseParser.parcelableBundle(
        connectionResult.body,
        "com.torlanix.extra.salePagePreNextList",
        SalePagePrevNextList.class,
        AppConfig.getShopPrevAndNextSalePageIdUrl(),
        params);
  }
}
