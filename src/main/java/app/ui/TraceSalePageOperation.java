/*
 * Datadroid request operation that POSTs the request's shop id to the trace sale page list URL. It
 * parses the response body into a TraceSalePageList, which is returned in a Bundle under
 * com.torlanix.extra.traceSalePageList. It runs synchronously inside the request service, and
 * connection failures surface as ConnectionException.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.trace.TraceSalePageList;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class TraceSalePageOperation implements RequestService.Operation {
    public TraceSalePageOperation() {
    }

    public final Bundle execute(Context context, Request request) throws ConnectionException {
        ArrayList<BasicNameValuePair> nameValues = new ArrayList<>();
        String shopId = request.getString("com.torlanix.extra.shopId");
        nameValues.add(new BasicNameValuePair("shopId", shopId));
        NetworkConnection networkConnection = new NetworkConnection(
                context, AppConfig.getTraceSalePageListUrl());
        networkConnection.setMethod(NetworkConnection.Method.POST);
        networkConnection.setParameters(nameValues);
        // SSL validation is turned off only when the app config disables it; otherwise the
        // connection's default is kept.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            networkConnection.setSslValidationEnabled(false);
        }

        NetworkConnection.ConnectionResult response = networkConnection.execute();
        // The URL and the sent parameters are passed to the parser along with the body.
        return ResponseParser.parcelableBundle(response.body, "com.torlanix.extra.traceSalePageList",
                TraceSalePageList.class, AppConfig.getTraceSalePageListUrl(), nameValues);
    }
}
