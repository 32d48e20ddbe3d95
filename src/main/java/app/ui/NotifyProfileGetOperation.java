/*
 * Fetches the push profiles for one GUID. execute POSTs the GUID from the request as a form
 * parameter to the all-push-profile URL. It then hands the response body to
 * ResponseParser.parcelableBundle, which builds the returned Bundle from it as a
 * NotifyProfileReturnCode under the notifyProfileGet key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class NotifyProfileGetOperation
  implements RequestService.Operation
{
  public final Bundle execute(Context paramContext, Request paramRequest) throws ConnectionException
  {
    ArrayList localArrayList = new ArrayList();
    // The same parameter list goes to the connection and to the parser, together with the URL.
    localArrayList.add(new BasicNameValuePair("GUID", paramRequest.getString("com.torlanix.extra.guid")));
    NetworkConnection localNetworkConnection1 = new NetworkConnection(paramContext, AppConfig.getAllPushProfileUrl());
    localNetworkConnection1.setParameters(localArrayList);
    localNetworkConnection1.setMethod(NetworkConnection.Method.POST);
    if (!AppConfig.getConfig().sslValidationEnabled)
      localNetworkConnection1.setSslValidationEnabled(false);
    NetworkConnection.ConnectionResult localConnectionResult = localNetworkConnection1.execute();
    AppConfig.getConfig();
    return ResponseParser.parcelableBundle(localConnectionResult.body, "com.torlanix.extra.notifyProfileGet", NotifyProfileReturnCode.class, AppConfig.getAllPushProfileUrl(), localArrayList);
  }
}
