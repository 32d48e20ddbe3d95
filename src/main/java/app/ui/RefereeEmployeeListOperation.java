/*
 * Service operation that fetches a shop location's employee list. It sends the shopId and
 * locationId extras as the shopid and locationId query parameters of a GET request. ResponseParser
 * then turns the body into a RefereeEmployeeList, stored under the referee list key of the
 * returned Bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.referee.RefereeEmployeeList;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class RefereeEmployeeListOperation implements RequestService.Operation {
    @Override
    public final Bundle execute(Context ctx, Request req) throws ConnectionException {

        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("shopid", req.getString("com.torlanix.extra.shopId")));
        params.add(new BasicNameValuePair("locationId", req.getString("com.torlanix.extra.locationId")));

        NetworkConnection connection = new NetworkConnection(ctx, AppConfig.getRefereeLocationEmployeeListUrl());
        connection.setParameters(params);
        connection.setMethod(NetworkConnection.Method.GET);
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        NetworkConnection.ConnectionResult response = connection.execute();
        // The same params list and the URL getter are passed along with the body, so they match
        // what was sent.
        return ResponseParser.parcelableBundle(response.body, "com.torlanix.extra.employee.referee.list", RefereeEmployeeList.class, AppConfig.getRefereeLocationEmployeeListUrl(), params);
    }
}
