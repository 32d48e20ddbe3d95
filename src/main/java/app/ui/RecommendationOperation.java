/*
 * Fetches the editor-pick recommendations for a shop with a GET request that carries the shop id
 * as a parameter. The body is parsed into InfoModuleRecommandation and returned in a Bundle under
 * the recommandation key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.infomodule.InfoModuleRecommandation;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class RecommendationOperation
        implements RequestService.Operation
{
    @Override
    public final Bundle execute(Context context, Request request)
    {
        ArrayList<BasicNameValuePair> parameters = new ArrayList();
        parameters.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
        NetworkConnection networkConnection = new NetworkConnection(context, AppConfig.getEditorPickListUrl());
        networkConnection.setMethod(NetworkConnection.Method.GET); // GET
        networkConnection.setParameters(parameters);
        // SSL validation is turned off only when the config flag is false; otherwise the
        // connection keeps its default.
        if (!(AppConfig.getConfig().sslValidationEnabled))
        {
            networkConnection.setSslValidationEnabled(false);
        }

        String responseBody = networkConnection.execute().body;
        AppConfig.getEditorPickListUrl();
        String shopIdQuery = "&shopId=" + request.getString("com.torlanix.extra.shopId");
        Parcelable data = ResponseParser.fromJson(responseBody, InfoModuleRecommandation.class);
        Bundle result = new Bundle();
        // Callers must read the parsed object under this exact key, including its spelling.
        result.putParcelable("com.torlanix.extra.infomodule.recommandation", data);
        return result;
    }
}
