/*
 * Sends a push-profile change as a JSON POST and returns the parsed result. execute takes the body
 * text and the action name from the request and parses the response as a ReturnCode. It returns a
 * Bundle carrying that code and the NotifyProfileAction enum named by the request.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apiresponse.ReturnCode;

import java.util.HashMap;

public final class NotifyProfileActionOperation
  implements RequestService.Operation
{
  public final Bundle execute(Context paramContext, Request paramRequest) throws ConnectionException
  {
    NetworkConnection localNetworkConnection1 = new NetworkConnection(paramContext, AppConfig.getSetPushProfileUrl());
    localNetworkConnection1.setPostText(paramRequest.getString("com.torlanix.extra.post.text"));
    localNetworkConnection1.setMethod(NetworkConnection.Method.POST);
    if (!AppConfig.getConfig().sslValidationEnabled)
      localNetworkConnection1.setSslValidationEnabled(false);
    HashMap localHashMap = new HashMap();
    localHashMap.put("Content-Type", "application/json");
    localNetworkConnection1.setHeaderList(localHashMap);
    String str1 = localNetworkConnection1.execute().body;
    // NotifyProfileAction.valueOf runs only after the POST completes, so an unknown or missing
    // action name throws after the request was already sent.
    String str2 = paramRequest.getString("com.torlanix.extra.action");
    AppConfig.getSetPushProfileUrl();
    // Gson returns null for an empty body, so the bundle can carry a null return code.
    ReturnCode localReturnCode = (ReturnCode)AppConfig.gson.fromJson(str1, ReturnCode.class);
    Bundle localBundle = new Bundle();
    localBundle.putParcelable("com.torlanix.extra.returnCode", localReturnCode);
    localBundle.putSerializable("com.torlanix.extra.notifyProfileAction", NotifyProfileAction.valueOf(str2));
    return localBundle;
  }
}
