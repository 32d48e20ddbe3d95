/*
 * Sends raw JSON text from the Request in a POST, and parses the reply with
 * ResponseParser.fromJson into a RecommendSalePageListReturnCode. The caller must put fully formed
 * JSON under "com.torlanix.extra.post.text", because it is neither built nor checked here.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;

import java.util.HashMap;

/**
 * Posts the request's JSON text to the official recommend sale page list URL and returns the
 * parsed return code under "com.torlanix.extra.returnCode".
 */
public final class RecommendSalePageListOperation implements RequestService.Operation {
    @Override
    public final Bundle execute(final Context context, final Request request) {
        final NetworkConnection networkConnection = new NetworkConnection(context, AppConfig.getOfficialRecommendSalePageListUrl());
        networkConnection.setPostText(request.getString("com.torlanix.extra.post.text"), NetworkConnection.Method.POST);
        final HashMap<String, String> headerList = new HashMap<String, String>();
        // The Content-Type header marks the posted text as JSON, and it is the only header set.
        headerList.put("Content-Type", "application/json");
        networkConnection.setHeaderList(headerList);
        final NetworkConnection.ConnectionResult execute = networkConnection.execute();
        final String body = execute.body;
        AppConfig.getOfficialRecommendSalePageListUrl();
        request.getString("com.torlanix.extra.post.text");
        // The result of fromJson is cast to Parcelable so it can go into the Bundle; a result that
        // is not Parcelable throws ClassCastException here.
        final Parcelable recommendSalePageListReturnCode = (Parcelable)ResponseParser.fromJson(body, RecommendSalePageListReturnCode.class);
        final Bundle data = new Bundle();
        data.putParcelable("com.torlanix.extra.returnCode", recommendSalePageListReturnCode);
        return data;
    }
}
