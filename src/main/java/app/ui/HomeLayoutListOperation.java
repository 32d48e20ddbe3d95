/*
 * DataDroid request operation that fetches every home layout template in one call. It connects to
 * the mall home layout URL with an empty parameter list. It parses the response body into a list
 * of LayoutTemplateData, using the Type from LayoutTemplateListToken, and returns that list in a
 * Bundle under a fixed key for the request listener.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.layout.LayoutTemplateData;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class HomeLayoutListOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        NetworkConnection connection = new NetworkConnection(context, AppConfig.getMallHomeAllLayoutTemplateDataUrl());
        connection.setParameters(params);

        NetworkConnection.ConnectionResult result = connection.execute();
        String responseString = result.body;

        Type type = new LayoutTemplateListToken(this).getType();
        AppConfig.getMallHomeAllLayoutTemplateDataUrl();
        ArrayList<LayoutTemplateData> list = (ArrayList<LayoutTemplateData>) ResponseParser.fromJson(responseString, type);

        Bundle bundle = new Bundle();
        // putParcelableArrayList compiles here only because LayoutTemplateData is Parcelable;
        // readers of the result must use this exact key.
        bundle.putParcelableArrayList("com.torlanix.extra.allHomeLayoutList", list);
        return bundle;
    }
}
