/*
 * DataDroid operation that fetches the VIP information of one shop. It posts the shop id as a
 * single form pair to the configured URL and lets ResponseParser build the returned Bundle from
 * the body.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.memberzone.VipShopInfo;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Posts the shopId string extra and returns VipShopInfo under
 * "com.torlanix.extra.memberzone.shopvipinfo".
 */
public final class VipShopInfoOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        NetworkConnection networkConnection = null;
        NetworkConnection.ConnectionResult result = null;
        ArrayList<BasicNameValuePair> postParams = null;

        postParams = new ArrayList<BasicNameValuePair>();
        // Reads the shop id as a String extra, so callers must put a string; an int put under this
        // key would not be read here.
        postParams.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));

        networkConnection = new NetworkConnection(context, AppConfig.getVipShopInfoUrl());
		networkConnection.setMethod(NetworkConnection.Method.POST);
		// The form pairs are attached before execute, which sends them as the POST body.
		networkConnection.setParameters(postParams);
		if (AppConfig.getConfig().sslValidationEnabled == false) {
			networkConnection.setSslValidationEnabled(false);
		}
		result = networkConnection.execute();

        // The URL and the posted pair are passed to ResponseParser along with the body and the
        // result key.
        return ResponseParser.parcelableBundle(result.body, "com.torlanix.extra.memberzone.shopvipinfo",
                VipShopInfo.class, AppConfig.getVipShopInfoUrl(), postParams);
    }
}
