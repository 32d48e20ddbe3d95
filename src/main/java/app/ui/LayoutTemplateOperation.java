/*
 * Requests layout template data for a home ad code and a shop, then has ResponseParser turn the
 * body into a list Bundle. The group name, the unprefixed ad code and the short layout template
 * from the request are copied into that Bundle. This lets the receiver match the result to the
 * request it made.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class LayoutTemplateOperation
        implements RequestService.Operation
{
    @Override
    public final Bundle execute(Context context, Request request)
    {
        String adCode = request.getString("com.torlanix.extra.adCode");
        ArrayList<BasicNameValuePair> parameters = new ArrayList();
        // The ad code is sent with a prefix, so ad code 'A1' goes out as 'MobileHome_A1', while
        // the result echoes back the bare 'A1'.
        parameters.add(new BasicNameValuePair("adCode", "MobileHome_" + adCode));
        parameters.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
        NetworkConnection networkConnection = new NetworkConnection(context, AppConfig.getLayoutTemplateDataUrl());
        networkConnection.setParameters(parameters);
        // SSL validation is turned off only when the config flag is false.
        if (!(AppConfig.getConfig().sslValidationEnabled))
        {
            networkConnection.setSslValidationEnabled(false);
        }
        NetworkConnection.ConnectionResult connectionResult = networkConnection.execute();

        Type layoutTemplateListTypeToken = new LayoutTemplateListTypeToken(this).getType();
        // The parser gets the body, the result key, the list type token, and the URL and
        // parameters used for the request.
        Bundle result = ResponseParser.parcelableListBundle(connectionResult.body, "com.torlanix.extra.layoutTemplateData", layoutTemplateListTypeToken, AppConfig.getLayoutTemplateDataUrl(), parameters);
        String groupName = request.getString("com.torlanix.extra.groupName");
        result.putString("com.torlanix.extra.groupName", groupName);
        result.putString("com.torlanix.extra.layoutTemplateDataAdCode", adCode);
        // Passed through unchanged, so the result carries the same short template object the
        // caller supplied.
        result.putParcelable("com.torlanix.extra.shortLayoutTemplate", request.getParcelable("com.torlanix.extra.shortLayoutTemplate"));
        return result;
    }
}
