/*
 * Asks the server for the non-VIP open-card present status. The app version and shop id from the
 * request become form fields of a POST. The JSON reply is parsed into the type given by
 * PresentStatusTypeToken and returned as a Parcelable in a new bundle.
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

public final class OpenCardPresentOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(final Context context, final Request request) {
        ArrayList<BasicNameValuePair> postBody = new ArrayList<>();
        postBody.add(new BasicNameValuePair("appVer", request.getString("com.torlanix.extra.nonvip.opencard.appVersionName")));
        postBody.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.nonvip.opencard.shopid")));

        NetworkConnection networkConnection = new NetworkConnection(context, AppConfig.getNonVipOpenCardPresentStatusUrl());
        networkConnection.setMethod(NetworkConnection.Method.POST);
        networkConnection.setParameters(postBody);

        NetworkConnection.ConnectionResult result = networkConnection.execute();
        AppConfig.getConfig();
        String body = result.body;
        // The type token supplies the full generic type, which a plain class literal cannot
        // express for the parser.
        Type responseType = new PresentStatusTypeToken(this).getType();
        AppConfig.getNonVipOpenCardPresentStatusUrl();
        request.getString("com.torlanix.data.operation.member.nonvip.opencard.present.status");
        String data = body;
        // The parsed object must be Parcelable or the cast throws; it is stored under the opencard
        // present key.
        Parcelable presentRoot = (Parcelable) ResponseParser.fromJson(data, responseType);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.membercard.nonvip.opencard.present", presentRoot);
        return bundle;
    }
}
