/*
 * Fetches the full mall category list in a request service worker and returns it in a Bundle as a
 * parsed MallCategoryList.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.category.MallCategoryList;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class MallCategoryListOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        NetworkConnection connection;

        // An empty parameter list is sent; the request carries no extras.
        ArrayList<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
        connection = new NetworkConnection(context, AppConfig.getAllCategoryListUrl());
        connection.setParameters(paramList);
        // SSL validation is turned off only when the app config disables it; otherwise the
        // connection default stays.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        NetworkConnection.ConnectionResult response = connection.execute();

        AppConfig.getAllCategoryListUrl();
        // The response body is parsed as MallCategoryList and stored under the mallCategoryList
        // extra key for the request listener.
        Parcelable mallCategoryList = (Parcelable) ResponseParser.fromJson(response.body,
                MallCategoryList.class);
        Bundle data = new Bundle();
        data.putParcelable("com.torlanix.extra.mallCategoryList", mallCategoryList);
        return data;
    }
}
