/*
 * Fetches a member's e-coupon list for a shop. The request's shop id is appended to the configured
 * list URL and sent as a POST with no form parameters. The JSON body is parsed as
 * ECouponMemberList and returned in a Bundle under the membercouponlist.shoppingcart key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ecoupon.ECouponMemberList;

/**
 * RequestService的實作工作，與伺服器通訊, 取得會員E-Coupon列表
 */
public final class ECouponMemberListOperation implements RequestService.Operation {

	/*
	 * (non-Javadoc)
	 * @see com.foxykeep.datadroid.service.RequestService.Operation
	 * #execute(android.content.Context,
	 * com.foxykeep.datadroid.requestmanager.Request)
	 */
	@Override
	public Bundle execute(final Context context, final Request request)
	{
		// The shop id travels in the URL even though the request is a POST. String concatenation
		// turns a null id into the text null, giving ShopId=null.
		NetworkConnection networkConnection = new NetworkConnection(context,
				AppConfig.getMemberECouponListByUsingTimeUrl() + "ShopId=" + request.getString("bundle.extra.shop.id"));
		AppConfig.getConfig();
		AppConfig.getMemberECouponListByUsingTimeUrl();
		request.getString("bundle.extra.shop.id");

		networkConnection.setMethod(NetworkConnection.Method.POST);

		NetworkConnection.ConnectionResult result = networkConnection.execute();

		AppConfig.getConfig();
		String json = result.body;
		AppConfig.getMemberECouponListByUsingTimeUrl();
		request.getString("bundle.extra.shop.id");

		// The cast needs ECouponMemberList to be Parcelable. A null parse result is stored as
		// null.
		Parcelable obj = (Parcelable) ResponseParser.fromJson(json, ECouponMemberList.class);

		Bundle resultData = new Bundle();
		resultData.putParcelable("com.torlanix.extra.membercouponlist.shoppingcart", obj);
		return resultData;
	}
}
