/*
 * DataDroid request operation that fetches one promotion's details. It reads the promotion id from
 * the request, POSTs it as the "Id" form parameter to the configured promotion detail URL, and
 * returns the parsed PromotionDetail in a Bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.promotion.PromotionDetail;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class PromotionDetailOperation implements RequestService.Operation {
   @Override
   public final Bundle execute(Context context, Request request) {
      ArrayList<BasicNameValuePair> parameters = new ArrayList<>();
      // If the request has no id extra, the parameter is sent with a null value.
      String promotionId = request.getString("com.torlanix.extra.promotionId");
      BasicNameValuePair idParameter = new BasicNameValuePair("Id", promotionId);
      parameters.add(idParameter);
      NetworkConnection connection = new NetworkConnection(context, AppConfig.getPromotionDetailUrl());
      connection.setParameters(parameters);
      NetworkConnection.Method method = NetworkConnection.Method.POST;
      connection.setMethod(method);
      // Certificate validation is turned off only when the app config disables it. Otherwise the
      // connection default applies.
      if(!AppConfig.getConfig().sslValidationEnabled) {
         connection.setSslValidationEnabled(false);
      }

      // The URL and parameters are passed along with the body, so the parser sees which call
      // produced the response.
      return ResponseParser.parcelableBundle(connection.execute().body, "com.torlanix.extra.promotionDetail", PromotionDetail.class, AppConfig.getPromotionDetailUrl(), parameters);
   }
}
