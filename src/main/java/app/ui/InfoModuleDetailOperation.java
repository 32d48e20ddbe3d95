/*
 * Datadroid request operation that fetches one info-module article. It POSTs to a URL built from
 * two request values, parses the JSON body with Gson and returns the first feed entry in a Bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.php.PhpInfomoduleList;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class InfoModuleDetailOperation implements RequestService.Operation {

    public Bundle execute(Context context, Request request) throws ConnectionException {
        ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<>();
        // The article id is appended directly to the base URL: base "detail?id=" and id "42" give
        // "detail?id=42".
        String infoModuleDetailUrl = request.getString("infoModuleDetailUrl") +
                request.getString("infoModuleDetailArticleId");
        NetworkConnection infoModuleDetailListConnection = new NetworkConnection(context, infoModuleDetailUrl);
        // The parameter list is empty, so the POST carries no form fields.
        infoModuleDetailListConnection.setParameters(nameValuePairs);
        infoModuleDetailListConnection.setMethod(NetworkConnection.Method.POST);

        // Certificate checks are turned off only when the app config disables SSL validation.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            infoModuleDetailListConnection.setSslValidationEnabled(false);
        }

        NetworkConnection.ConnectionResult res = infoModuleDetailListConnection.execute();
        String data = res.body;
        // The type token tells Gson the generic list type to build.
        PhpInfomoduleList l = AppConfig.gson.fromJson(data, new PhpInfomoduleListType().getType());

        Bundle b = new Bundle();
        // Only the first feed entry is returned. A null parse result or an empty feed yields an
        // empty Bundle, so readers must handle the missing key.
        if (l != null && l.feed != null && l.feed.size() > 0) {
            b.putParcelable("com.torlanix.extra.php.infomodule.detail", l.feed.get(0));
        }
        return b;
    }

}
