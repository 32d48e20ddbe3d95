/*
 * Sends a POST with a single ShopId parameter to the promotion list URL, waits for the reply,
 * parses the JSON body into PromotionAllList through ResponseParser.fromJson and returns it in a
 * new Bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.promotion.PromotionAllList;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Posts ShopId, read from the request extra "com.exta.shopid" exactly as spelled, and returns the
 * parsed PromotionAllList under "com.torlanix.extra.promotionAllList".
 */
public final class PromotionAllListOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request requestBundle) {
        NetworkConnection connection = new NetworkConnection(context, AppConfig.getPromotionListUrl());
        connection.setMethod(NetworkConnection.Method.POST);
        ArrayList<BasicNameValuePair> parameterList = new ArrayList<BasicNameValuePair>();
        // The shop id travels as the raw string from the request; it is not parsed or checked
        // here.
        parameterList.add(new BasicNameValuePair("ShopId", requestBundle.getString("com.exta.shopid")));
        connection.setParameters(parameterList);

        // Validation is only switched off when the config flag is false; otherwise the connection
        // keeps its default.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }

        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        String json = connectionResult.body;

        AppConfig.getPromotionListUrl();
        // The cast is needed because putParcelable takes a Parcelable; a parsed object of any
        // other type throws ClassCastException here.
        Parcelable processedData = (Parcelable) ResponseParser.fromJson(json, PromotionAllList.class);

        Bundle responseData = new Bundle();
        responseData.putParcelable("com.torlanix.extra.promotionAllList", processedData);
        return responseData;
    }

}
