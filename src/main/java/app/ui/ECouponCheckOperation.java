/*
 * Sends a coupon id and a slave id list string, both taken from the request, to the configured
 * mix-member e-coupon URL as a GET query and runs the connection. The JSON body is parsed as a
 * ReturnCode and returned in a Bundle under the mix.member extra key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apiresponse.ReturnCode;

/**
 * RequestService的實作工作，與伺服器通訊
 */
public final class ECouponCheckOperation implements RequestService.Operation {

	/*
	 * (non-Javadoc)
	 * @see com.foxykeep.datadroid.service.RequestService.Operation
	 * #execute(android.content.Context,
	 * com.foxykeep.datadroid.requestmanager.Request)
	 */
	@Override
	public Bundle execute(final Context context, final Request request)
	{
		AppConfig.getConfig();
		AppConfig.getMixMemberECouponUrl();
		request.getInt("com.ecoupon.ecoupon.id");
		request.getString("com.ecoupon.slaveid.liststring");
		// Values are appended to the base URL exactly as given, so the base must already supply
		// the separator before eCouponId. For example, id 12 and list "3,4" add
		// eCouponId=12&eCouponSlaveIdListString=3,4.
		NetworkConnection networkConnection = new NetworkConnection(context, AppConfig.getMixMemberECouponUrl()
				+ "eCouponId=" + request.getInt("com.ecoupon.ecoupon.id") + "&eCouponSlaveIdListString="
				+ request.getString("com.ecoupon.slaveid.liststring"));

		networkConnection.setMethod(NetworkConnection.Method.GET);

		NetworkConnection.ConnectionResult result = networkConnection.execute();

		AppConfig.getConfig();
		String json = result.body;
		AppConfig.getMixMemberECouponUrl();
		request.getInt("com.ecoupon.ecoupon.id");
		request.getString("com.ecoupon.slaveid.liststring");

		// The parsed ReturnCode must be Parcelable or the cast throws ClassCastException. A null
		// parse result passes the cast and is stored as null.
		Parcelable obj = (Parcelable) ResponseParser.fromJson(json, ReturnCode.class);

		Bundle resultData = new Bundle();
		// The caller must read the result back with this same key.
		resultData.putParcelable("com.torlanix.extra.mix.member", obj);
		return resultData;
	}
}
