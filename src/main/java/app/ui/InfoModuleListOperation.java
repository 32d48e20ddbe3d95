/*
 * Runs as a RequestService operation. It copies the start index and max count from the request
 * into GET query parameters and appends the list id to the base URL. It then parses the response
 * body with the app's shared Gson into a PhpInfomoduleList. The SSL setting of the connection
 * follows AppConfig.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.php.PhpInfomoduleList;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Fetches one page of an info-module list and returns its feed under
 * "com.torlanix.extra.php.infomodule.list".
 */
public final class InfoModuleListOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> values = new ArrayList<>();
        values.add(new BasicNameValuePair("infoModuleStartIndex", request.getString("infoModuleStartIndex")));
        values.add(new BasicNameValuePair("infoModuleMaxCount", request.getString("infoModuleMaxCount")));

        // The id is concatenated directly onto the base URL with no separator, so the base must
        // end exactly where the id begins.
        String url = request.getString("infoModuleListUrl");
        url += request.getString("infoModuleListId");

        NetworkConnection connection = new NetworkConnection(context, url);
        connection.setParameters(values);
        connection.setMethod(NetworkConnection.Method.GET);

        if (!AppConfig.getConfig().sslValidationEnabled)
            connection.setSslValidationEnabled(false);

        String body = connection.execute().body;

        // The Type taken from PhpInfomoduleListType tells Gson which class to build from the JSON
        // body.
        Type type = new PhpInfomoduleListType().getType();
        PhpInfomoduleList list = (PhpInfomoduleList) AppConfig.gson.fromJson(body, type);

        Bundle result = new Bundle();
        // Only the feed list goes into the result bundle; other fields of the parsed list are not
        // passed on.
        result.putParcelableArrayList("com.torlanix.extra.php.infomodule.list", list.feed);

        ResponseParser.joinParams(values);

        return result;
    }

}
