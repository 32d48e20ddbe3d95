/*
 * Requests VIP member data. The shopId and isBinding values from the request become form
 * parameters for the configured VIP info URL, and the connection runs with its default method
 * since none is set. ResponseParser.parcelableBundle turns the JSON body into a Bundle for
 * VipMemberDataRoot under the memberzone.vipinfo key, also receiving the URL and parameters.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * RequestService的實作工作，與伺服器通訊, 取得VIP會員資訊
 */
public final class VipMemberInfoOperation implements RequestService.Operation {

	/*
	 * (non-Javadoc)
	 * @see com.foxykeep.datadroid.service.RequestService.Operation
	 * #execute(android.content.Context,
	 * com.foxykeep.datadroid.requestmanager.Request)
	 */
	@Override
	public Bundle execute(final Context context, final Request request)
	{
		NetworkConnection networkConnection = new NetworkConnection(context, AppConfig.getVipInfoUrl());

		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
		// The boolean is sent as the text true or false.
		params.add(new BasicNameValuePair("isBinding", String.valueOf(request.getBoolean("com.torlanix.extra.isbinding"))));

		networkConnection.setParameters(params);
		NetworkConnection.ConnectionResult result = networkConnection.execute();
		String json = result.body;
		return ResponseParser.parcelableBundle(json, "com.torlanix.extra.memberzone.vipinfo", VipMemberDataRoot.class,
				AppConfig.getVipInfoUrl(), params);
	}
}
