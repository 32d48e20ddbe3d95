/*
 * Request-service operation that fetches the member's e-coupon list for one shop. It POSTs to the
 * member list URL with the shop id from the request appended to it. It then parses the body into
 * ECouponMemberList and returns it in a Bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ecoupon.ECouponMemberList;

public final class ECouponMemberListOperation2 implements RequestService.Operation {
	@Override
	public final Bundle execute(Context context, Request request) {
	    
        // The shop id is read from "bundle.extra.shop.id" and appended directly after the
        // configured URL, so that URL must end where the parameter can begin.
        NetworkConnection connection = new NetworkConnection(
            context,
            AppConfig.getMemberECouponListUrl()
            + "ShopId=" + request.getString("bundle.extra.shop.id"));

        AppConfig.getConfig();
        AppConfig.getMemberECouponListUrl();
        request.getString("bundle.extra.shop.id");
        connection.setMethod(NetworkConnection.Method.POST);
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }

        NetworkConnection.ConnectionResult result = connection.execute();

        AppConfig.getConfig();
        final String result2      = result.body;
        AppConfig.getMemberECouponListUrl();
        String params = "ShopId=" + request.getString("bundle.extra.shop.id");
        final Parcelable data = ResponseParser.fromJson(
        result2,
        ECouponMemberList.class
        );
	
	    Bundle resultData = new Bundle();
	    // Callers read the parsed list back under this key.
	    resultData.putParcelable("com.torlanix.extra.membercouponlist", data);
	    return resultData; 
	}
  
}
