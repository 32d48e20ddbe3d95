/*
 * Fetches a shop's home layout templates and returns them in a Bundle as a parcelable list. Unlike
 * the NetworkOperationBase requests, it builds the NetworkConnection itself: one shopId pair, the
 * home-layout URL, SSL validation switched off when the config asks for it, and then a blocking
 * execute whose body ResponseParser converts.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class HomeLayoutOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {

        ArrayList<BasicNameValuePair> params =
                new ArrayList<BasicNameValuePair>();
        String shopId = request.getString("com.torlanix.extra.shopId");
        params.add(new BasicNameValuePair("shopId", shopId));
        NetworkConnection conn = new NetworkConnection(
                context, AppConfig.getShopHomeLayoutDataUrl());
        conn.setParameters(params);
        // Validation is turned off only when the app config disables it; otherwise the connection
        // keeps its default.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            conn.setSslValidationEnabled(false);
        }
        NetworkConnection.ConnectionResult result = conn.execute();
        // The anonymous TypeToken subclass keeps the generic element type at runtime so Gson can
        // build an ArrayList of LayoutTemplateCodeAndData. The list goes under the
        // allHomeLayoutList key, which is the key MallRecommendFragment reads for request type
        // 204.
        Bundle bundle =
                ResponseParser.parcelableListBundle(
                        result.body,
                        "com.torlanix.extra.allHomeLayoutList",
                        new TypeToken<ArrayList<LayoutTemplateCodeAndData>>() {
                        }.getType(),
                        AppConfig.getShopHomeLayoutDataUrl(),
                        params);
        return bundle;
    }
}
