/*
 * Runs as a request-service operation that reads three string extras from the Request, sends them
 * as form fields in a single POST and turns the reply body into the result Bundle.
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
import com.torlanix.data.model.apiresponse.ReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Posts guid, shopId and name to the insert-referee URL and parses the reply into a ReturnCode
 * under "com.torlanix.extra.returnCode".
 */
public final class GuidShopNameOperation implements RequestService.Operation {


  @Override
  public Bundle execute(Context context, Request request) throws ConnectionException,
      DataException, CustomRequestException {

    // The form fields go out in this order: guid, shopId, name.
    ArrayList<BasicNameValuePair> params = new ArrayList<>();
    params.add(new BasicNameValuePair("guid", request.getString("com.torlanix.extra.guid")));
    params.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
    params.add(new BasicNameValuePair("name", request.getString("com.torlanix.extra.name")));

    NetworkConnection connection =
        new NetworkConnection(context, AppConfig.getInsertRefereeUrl());
    connection.setMethod(NetworkConnection.Method.POST);
    connection.setParameters(params);
    // Certificate validation is switched off only when the config flag is false; otherwise the
    // connection keeps its default.
    if (!AppConfig.getConfig().sslValidationEnabled){
      connection.setSslValidationEnabled(false);
    }
    // Blocks until the reply arrives; connection failures surface as the declared exceptions.
    NetworkConnection.ConnectionResult connectionResult = connection.execute();


    // The URL and the sent params are handed to the parser along with the body.
    return ResponseParser.parcelableBundle(
        connectionResult.body,
        "com.torlanix.extra.returnCode",
        ReturnCode.class,
        AppConfig.getInsertRefereeUrl(), params);
  }

}
