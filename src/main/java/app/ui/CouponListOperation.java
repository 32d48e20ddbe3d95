/*
 * Fetches the coupon list for one shop with a GET request and turns the response body into a
 * result Bundle. The shop id from the request extras is appended directly to the configured coupon
 * list URL, so the base URL must end where the id belongs. Certificate checks are turned off when
 * the app config disables SSL validation, and ResponseParser builds the Bundle under the
 * couponList key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;

public final class CouponListOperation implements RequestService.Operation {
    @Override
    public final Bundle execute(Context context, Request request) {
        NetworkConnection networkConnection = new NetworkConnection(context, AppConfig.getO2oCouponListUrl() + request.getString("com.torlanix.extra.coupon.shopId"));
        networkConnection.setMethod(NetworkConnection.Method.GET);
        if (!AppConfig.getConfig().sslValidationEnabled) {
            networkConnection.setSslValidationEnabled(false);
        }
        NetworkConnection.ConnectionResult connectionResult = networkConnection.execute();
        // ResponseParser receives the base URL and the shop id separately, not the joined URL.
        ArrayList params = new ArrayList<>();
        params.add(request.getString("com.torlanix.extra.coupon.shopId"));
        return ResponseParser.couponListBundle(connectionResult.body,"com.torlanix.extra.php.couponList",AppConfig.getO2oCouponListUrl(),params);
    }
}
