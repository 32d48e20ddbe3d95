/*
 * Posts the app version and shop id taken from the request to the birthday-present status URL and
 * parses the JSON reply into a Parcelable. The parse uses a generic type token, and the result is
 * returned in a new Bundle. The network call runs inside execute and finishes before the Bundle is
 * built.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class BirthdayPresentOperation implements RequestService.Operation {
    @Override
    public final Bundle execute(Context context, Request request) {
        // The two request extras become form fields named appVer and shopId, the names the
        // endpoint receives.
        ArrayList<BasicNameValuePair> parameters = new ArrayList();
        parameters.add(new BasicNameValuePair("appVer", request.getString("com.torlanix.extra.birthday.present.appVersionName")));
        parameters.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.birthday.present.shopid")));
        NetworkConnection networkConnection = new NetworkConnection(context, AppConfig.getBirthdayPresentStatusUrl());
        networkConnection.setMethod(NetworkConnection.Method.POST); // POST
        networkConnection.setParameters(parameters);
        // SSL validation is turned off only when the config flag is false; otherwise the
        // connection keeps its own default.
        if (!(AppConfig.getConfig().sslValidationEnabled))
        {
            networkConnection.setSslValidationEnabled(false);
        }

        NetworkConnection.ConnectionResult connectionResult = networkConnection.execute();
        AppConfig.getConfig();
        String responseBody = connectionResult.body;
        // The token object's getType() supplies the full generic Type, which a plain Class literal
        // cannot carry, so the parser knows what to build.
        Type presentStatusTypeToken = new PresentStatusTypeToken2(this).getType();
        AppConfig.getBirthdayPresentStatusUrl();
        request.getString("com.torlanix.data.operation.member.birthday.present.status");
        Parcelable data = ResponseParser.fromJson(responseBody, presentStatusTypeToken);
        Bundle result = new Bundle();
        // The result key differs from the request keys, so a caller reading the result must use
        // this exact string.
        result.putParcelable("com.torlanix.extra.membercard.birthday.present", data);
        return result;
    }
}
