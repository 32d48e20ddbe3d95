/*
 * Fetches the announcement list for one shop. It builds four request parameters from the Request
 * extras and sends them with a GET to the announcement list URL from AppConfig. ResponseParser
 * then turns the response body into an Announcement in the returned Bundle. The Request must carry
 * the platform, shopId, appver and osver extras, and each one goes out under its own parameter
 * name.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.appmain.Announcement;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class AnnouncementOperation implements RequestService.Operation {
    @Override
    public final Bundle execute(final Context context, final Request request) {
        final ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("appVersion", request.getString("com.torlanix.extra.appver")));
        // The OS version gets an "Android_" prefix, so an osver extra of "9" is sent as
        // "Android_9".
        list.add(new BasicNameValuePair("osVersion", "Android_" + request.getString("com.torlanix.extra.osver")));
        list.add(new BasicNameValuePair("platform", request.getString("com.torlanix.extra.platform")));
        list.add(new BasicNameValuePair("shopID", request.getString("com.torlanix.extra.shopId")));
        final NetworkConnection networkConnection = new NetworkConnection(context, AppConfig.getAppAnnouncementListUrl());
        networkConnection.setMethod(NetworkConnection.Method.GET);
        networkConnection.setParameters(list);
        AppConfig.getConfig();
        AppConfig.getAppAnnouncementListUrl();
        request.getString("com.torlanix.extra.platform");
        request.getString("com.torlanix.extra.shopId");
        request.getString("com.torlanix.extra.appver");
        request.getString("com.torlanix.extra.osver");
        // The connection runs here, and only the body of its result reaches the parser below.
        final NetworkConnection.ConnectionResult execute = networkConnection.execute();
        AppConfig.getConfig();
        // The URL and parameter list go to ResponseParser along with the body. The parsed
        // Announcement is stored under "com.torlanix.extra.mix.member".
        return ResponseParser.parcelableBundle(execute.body, "com.torlanix.extra.mix.member", Announcement.class, AppConfig.getAppAnnouncementListUrl(), list);
    }
}
