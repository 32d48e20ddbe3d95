/*
 * DataDroid request operation that POSTs to the trace shop count URL with no parameters and
 * returns the parsed integer in a Bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

public final class TraceShopCountOperation implements RequestService.Operation {
   @Override
   public final Bundle execute(Context context, Request request) {
      NetworkConnection connection = new NetworkConnection(context, AppConfig.getTraceShopCountUrl());
      NetworkConnection.Method method = NetworkConnection.Method.POST;
      connection.setMethod(method);
      // As with other operations, certificate validation is off only when the config disables it.
      if(!AppConfig.getConfig().sslValidationEnabled) {
         connection.setSslValidationEnabled(false);
      }

      // The int is stored under the trace shop count key. An empty string goes in the slot that
      // other operations fill with their parameters.
      return ResponseParser.intBundle(connection.execute().body, "com.torlanix.extra.traceShopCount", AppConfig.getTraceShopCountUrl(), "");
   }
}
