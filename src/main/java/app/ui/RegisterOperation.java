/*
 * Turns a registration Request into one POST to AppConfig's register URL, and hands the raw body
 * to ResponseParser.stringBundle to build the returned Bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * POSTs the cell phone and password as form parameters to the register URL. The response string is
 * returned under "com.torlanix.extra.register91".
 */
public final class RegisterOperation implements RequestService.Operation {
    @Override
    public final Bundle execute(final Context context, final Request request) {
        final ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("cellPhone", request.getString("com.torlanix.extra.cellPhone")));
        list.add(new BasicNameValuePair("pwd", request.getString("com.torlanix.extra.password")));
        final NetworkConnection networkConnection = new NetworkConnection(context, AppConfig.getRegisterUrl());
        networkConnection.setParameters(list);
        networkConnection.setMethod(NetworkConnection.Method.POST);
        // The register URL and parameter list are passed along with the body, and they come from
        // the same calls used to build the request.
        return ResponseParser.stringBundle(networkConnection.execute().body, "com.torlanix.extra.register91", AppConfig.getRegisterUrl(), list);
    }
}
