/*
 * DataDroid service operation that copies five string extras from the Request into form parameters
 * and sends them as a GET to the referee-insert URL from AppConfig. The response body is parsed
 * into a RefereeInsert parcelable, which comes back in the returned Bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.referee.RefereeInsert;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class RefereeInsertOperation
    implements RequestService.Operation
{
    public final Bundle execute(Context context, Request request)
    {
        ArrayList<BasicNameValuePair> form = new ArrayList<>();
        // Form names differ from the request extra keys they are read from. For example, "empId"
        // comes from "com.torlanix.extra.employee.id".
        form.add(new BasicNameValuePair("guid", request.getString("com.torlanix.extra.guid")));
        form.add(new BasicNameValuePair("shopid", request.getString("com.torlanix.extra.shopId")));
        form.add(new BasicNameValuePair("locationId", request.getString("com.torlanix.extra.locationId")));
        form.add(new BasicNameValuePair("empId", request.getString("com.torlanix.extra.employee.id")));
        form.add(new BasicNameValuePair("isRequireLogin", request.getString("com.torlanix.extra.isrequire.login")));

        // The URL is read from AppConfig twice, once here and once for the parser, so both reads
        // must give the same value for the parser to see the URL that was actually called.
        NetworkConnection connection = new NetworkConnection(context, AppConfig.getInsertAppRefereeUrl());
        connection.setParameters(form);
        connection.setMethod(NetworkConnection.Method.GET);

        // SSL validation is turned off only when the app config disables it; otherwise the
        // connection keeps its default.
        if(! AppConfig.getConfig().sslValidationEnabled)
            connection.setSslValidationEnabled(false);

        // The URL and form list are passed along with the body. The result goes under
        // "com.torlanix.extra.referee.insert".
        return ResponseParser.parcelableBundle(connection.execute().body, "com.torlanix.extra.referee.insert", RefereeInsert.class, AppConfig.getInsertAppRefereeUrl(), form);
    }
}
