/*
 * Fetches the coupon list of one shop over GET and returns it parsed into a result Bundle. The
 * shop id from the request is appended to the base coupon URL and is also passed on to the parser
 * as a one-item list.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;

public final class CouponMyListOperation implements RequestService.Operation
{

    @Override
    public Bundle execute(Context context, Request request)
    {
        NetworkConnection connect = new NetworkConnection(context, AppConfig.getO2oMyCouponUrl() + request.getString("com.torlanix.extra.mylist.shopId"));
        connect.setMethod(NetworkConnection.Method.GET);
        // Certificate checks are turned off only when the app config disables them; otherwise the
        // connection keeps its default.
        if (AppConfig.getConfig().sslValidationEnabled)
        {
        }
        else
        {
            connect.setSslValidationEnabled(false);
        }

        NetworkConnection.ConnectionResult result = connect.execute();
        ArrayList<String> shopId = new ArrayList<String>();
        shopId.add(request.getString("com.torlanix.extra.mylist.shopId"));
        AppConfig.getConfig();
        return ResponseParser.couponListBundle(result.body, "com.torlanix.extra.php.couponMyLIST", AppConfig.getO2oMyCouponUrl(), shopId);
    }
}
