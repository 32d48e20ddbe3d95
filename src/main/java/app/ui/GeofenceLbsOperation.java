/*
 * Service operation that fetches the LBS list for one shop near a point. It sends the request's
 * lat and lon as parameters to the LBS list URL, with the shop id appended. It then decodes the
 * JSON body with Gson into a PhpLbsList. Finally it returns the list's feed in a Bundle under the
 * lbsList key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.php.PhpLbsList;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 取得LbsList
 */
public final class GeofenceLbsOperation implements RequestService.Operation {
    @Override
    public final Bundle execute(Context ctx, Request req) throws ConnectionException {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("lat", req.getString("lat")));
        params.add(new BasicNameValuePair("lon", req.getString("lon")));
        // The shop id comes from the geofence shop-id extra. A missing extra is appended as the
        // text "null".
        NetworkConnection connection = new NetworkConnection(ctx, AppConfig.getLbsListUrl() + req.getString("com.torlanix.extra.shopId.geofence"));
        connection.setParameters(params);
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        NetworkConnection.ConnectionResult response = connection.execute();
        String jsonStr = response.body;
        String geofenceUrl = AppConfig.getLbsListUrl() + req.getString("com.torlanix.extra.shopId.geofence");
        Type geofenceListType = new PhpLbsListTypeToken().getType();
        // The body must decode to a non-null PhpLbsList, since its feed is read next without a
        // check.
        PhpLbsList list = AppConfig.gson.fromJson(jsonStr, geofenceListType);
        Bundle b = new Bundle();
        b.putParcelableArrayList("com.torlanix.extra.php.lbsList", list.feed);
        ResponseParser.joinParams(params);
        return b;
    }
}
