/*
 * Fetches the referee location list for one shop. The shopId extra becomes the shopid parameter of
 * a GET to the referee location list URL. The response body is then turned into a result Bundle by
 * ResponseParser.parcelableBundle, as a RefereeLocationList under the referee list key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.referee.RefereeLocationList;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class RefereeLocationListOperation implements RequestService.Operation {

  public RefereeLocationListOperation() {
    // Do nothing
  }

  @Override
  public final Bundle execute(Context context, Request request) {
    ArrayList<BasicNameValuePair> nameValuePairs =
            new ArrayList<BasicNameValuePair>();

    nameValuePairs.add(new BasicNameValuePair("shopid", request.getString("com.torlanix.extra.shopId")));

    NetworkConnection networkConnection = new NetworkConnection(
            context, AppConfig.getRefereeLocationListUrl());
    networkConnection.setParameters(nameValuePairs);
    // With GET, the shopid pair travels as a query parameter rather than in a form body.
    networkConnection.setMethod(NetworkConnection.Method.GET);
    String responseBody = networkConnection.execute().body;
    // The URL and parameters that were used are passed along with the body and the target class.
    // The Bundle built from them is returned to RequestService as it is.
    return ResponseParser.parcelableBundle(
            responseBody, "com.torlanix.extra.referee.list", RefereeLocationList.class,
            AppConfig.getRefereeLocationListUrl(), nameValuePairs);
  }
}
