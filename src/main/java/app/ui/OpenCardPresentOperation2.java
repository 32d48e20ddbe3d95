/*
 * Asks the server for the open-card present status. The app version and shop id from the request
 * are sent as POST form parameters to the configured status URL. The JSON body is parsed into the
 * generic type captured by PresentStatusTypeToken3 and returned in a Bundle under the
 * opencard.present key. Unlike the e-coupon operations, nothing is appended to the URL.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * RequestService的實作工作，與伺服器通訊, 取得開卡禮狀態
 */
public final class OpenCardPresentOperation2 implements RequestService.Operation {

	/*
	 * (non-Javadoc)
	 * @see com.foxykeep.datadroid.service.RequestService.Operation
	 * #execute(android.content.Context,
	 * com.foxykeep.datadroid.requestmanager.Request)
	 */
	@Override
	public Bundle execute(final Context context, final Request request)
	{
		// Parameters are sent in this order, appVer then shopId, with values read as strings from
		// the request extras.
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("appVer", request.getString("com.torlanix.extra.opencard.present.appVersionName")));
		params.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.opencard.present.shopid")));
		NetworkConnection networkConnection = new NetworkConnection(context, AppConfig.getOpenCardPresentStatusUrl());

		networkConnection.setMethod(NetworkConnection.Method.POST);

		// The parameters are attached before execute, which sends the request with them.
		networkConnection.setParameters(params);
		NetworkConnection.ConnectionResult result = networkConnection.execute();

		AppConfig.getConfig();
		String json = result.body;
		// PresentStatusTypeToken3 captures the type passed to ResponseParser.fromJson.
		Type type = new PresentStatusTypeToken3(this).getType();
		AppConfig.getOpenCardPresentStatusUrl();
		request.getString("com.torlanix.data.operation.member.opencard.present.status");

		// The cast requires the parsed PresentStatus to be Parcelable; otherwise it throws
		// ClassCastException.
		Parcelable obj = (Parcelable) ResponseParser.fromJson(json, type);

		Bundle resultData = new Bundle();
		// Callers read the status back with this key.
		resultData.putParcelable("com.torlanix.extra.membercard.opencard.present", obj);
		return resultData;
	}
}
