/*
 * Request operation that GETs one coupon's detail from the configured detail URL with the
 * request's couponId appended. SSL validation is switched off when the app config disables it. The
 * body is parsed into a PhpCouponList, and only its first feed entry goes into the returned
 * bundle, under the detail extra key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.php.PhpCouponList;

import java.util.ArrayList;

/**
 * {@link RequestService.Operation} that fetches the detail of a PHP coupon.
 */
public final class PhpCouponDetailOperation implements RequestService.Operation {

    public PhpCouponDetailOperation() {
        super();
    }

    @Override
    public Bundle execute(Context context, Request request) {

        final String url = AppConfig.getO2oCouponDetailUrl() + request.getString("com.torlanix.extra.coupon.couponId");

        NetworkConnection connection = new NetworkConnection(context, url);
        connection.setMethod(NetworkConnection.Method.GET);
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        NetworkConnection.ConnectionResult result = connection.execute();

        ArrayList params = new ArrayList();
        params.add(request.getString("com.torlanix.extra.coupon.couponId"));

        String body = result.body;
        AppConfig.getO2oCouponDetailUrl();
        PhpCouponList couponList = (PhpCouponList) ResponseParser.fromJson(body, new CouponListTypeToken().getType());

        Bundle output = new Bundle();
        // A null parse result, a null feed or an empty feed all return an empty bundle rather than
        // failing.
        if (couponList != null && couponList.feed != null && couponList.feed.size() > 0)
            output.putParcelable("com.torlanix.extra.php.coupon.detail", couponList.feed.get(0));

        ResponseParser.joinParams(params);

        return output;
    }
}
