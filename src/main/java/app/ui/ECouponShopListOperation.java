/*
 * DataDroid operation that loads the e-coupon list of one shop. It reads an int shop id from the
 * request, posts to the configured list URL, parses the JSON reply into an ECouponShopECouponList
 * and returns it in a new Bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ecoupon.ECouponShopECouponList;

/**
 * Sends the shop id in the URL query even though the method is POST. Returns the coupon list under
 * "com.torlanix.extra.getlistwithoutcode".
 */
public final class ECouponShopListOperation implements RequestService.Operation {
    /**
     * Request extra key under which callers must put the shop id as an int; the two literals join
     * to one key string.
     */
    public static String extraShopIdKey = "com."+"id";
    @Override
    public final Bundle execute(Context context, Request request) {
        AppConfig.getConfig();
        AppConfig.getECouponListWithoutCodeUrl();
        request.getInt(extraShopIdKey);
        // The "ShopId=" pair is appended straight after the base URL, and no '?' or '&' is added
        // here; a missing int extra reads as 0, giving "ShopId=0".
        NetworkConnection networkConnection = new NetworkConnection(context, AppConfig.getECouponListWithoutCodeUrl()+"ShopId="+String.valueOf(request.getInt(extraShopIdKey)));
        networkConnection.setMethod(NetworkConnection.Method.POST);
        // Certificate checks keep the library default unless the app config turns them off for
        // this connection.
        if (AppConfig.getConfig().sslValidationEnabled == false) {
            networkConnection.setSslValidationEnabled(false);
        }

        // Runs the request synchronously, so this must stay on the RequestService worker thread,
        // never the UI thread.
        NetworkConnection.ConnectionResult result = networkConnection.execute();
        AppConfig.getConfig();
        String json = result.body;
        AppConfig.getECouponListWithoutCodeUrl();
        String postParams ="ShopId="+String.valueOf(request.getInt(extraShopIdKey));
        // The whole response body goes to ResponseParser, and whatever it returns is stored as is
        // under the result key.
        ECouponShopECouponList eCouponShopECouponList = ResponseParser.fromJson(json, ECouponShopECouponList.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.getlistwithoutcode", eCouponShopECouponList);

        return bundle;
    }
}
