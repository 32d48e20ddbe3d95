/*
 * Fetches one shop's referee settings. The shopId extra becomes the shopid parameter of a GET to
 * the referee profile URL. ResponseParser.parcelableBundle then turns the response body into a
 * result Bundle holding a LocationRefereeSetting under the referee setting key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.referee.LocationRefereeSetting;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class RefereeSettingOperation implements RequestService.Operation {

  public RefereeSettingOperation() {
    // Do nothing
  }

  @Override
  public final Bundle execute(Context context, Request request) {
    ArrayList<BasicNameValuePair> nameValuePairs =
            new ArrayList<BasicNameValuePair>();

    nameValuePairs.add(new BasicNameValuePair("shopid", request.getString("com.torlanix.extra.shopId")));

    NetworkConnection networkConnection = new NetworkConnection(
            context, AppConfig.getRefereeProfileUrl());
    networkConnection.setParameters(nameValuePairs);
    // With GET, the shopid pair travels as a query parameter rather than in a form body.
    networkConnection.setMethod(NetworkConnection.Method.GET);
    String responseBody = networkConnection.execute().body;
    // The URL and parameters that were used go along with the body and the target class. The
    // Bundle built from them is returned to RequestService as it is.
    return ResponseParser.parcelableBundle(
            responseBody, "com.torlanix.extra.referee.setting", LocationRefereeSetting.class,
            AppConfig.getRefereeProfileUrl(), nameValuePairs);
  }
}
