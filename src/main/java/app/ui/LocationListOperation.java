/*
 * Fetches the location list for one shop near a latitude and longitude. It sends "lat" and "lon"
 * from the request as parameters to the location-list URL with the shop id appended. It parses the
 * JSON with Gson into a PhpLocationList and returns its feed and store_sort flag in a Bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.php.PhpLocationList;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class LocationListOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("lat", request.getString("lat")));
        params.add(new BasicNameValuePair("lon", request.getString("lon")));
        // The shop id is appended straight onto the base URL, so the base must end where the id
        // belongs.
        String url = AppConfig.getO2oLocationListUrl() + request.getString("com.torlanix.extra.shopId");
        NetworkConnection connection = new NetworkConnection(context, url);
        // No method is set, so the connection's default is used for sending these parameters.
        connection.setParameters(params);

        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        String json = connection.execute().body;
        String url2 = AppConfig.getO2oLocationListUrl() + request.getString("com.torlanix.extra.shopId");
        // A type token is used so that Gson keeps the generic type of PhpLocationList.
        Type type = new PhpLocationListTypeToken().getType();
        // An empty body makes Gson return null, and the next line then throws
        // NullPointerException.
        PhpLocationList feed4 = (PhpLocationList) AppConfig.gson.fromJson(json, type);
        Bundle data = new Bundle();

        data.putParcelableArrayList("com.torlanix.extra.php.locationList", feed4.feed);
        // Callers read the list and the sort flag under these two keys.
        data.putBoolean("com.torlanix.extra.php.locationListstoreSort", feed4.store_sort);
        ResponseParser.joinParams(params);
        return data;
    }
}
