package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class CouponUseOperation
implements RequestService.Operation {
    /**
     * POSTs lat and lon to the use-coupon URL, with the coupon id appended straight to its path.
     * SSL validation is turned off when the config flag is false. The body is parsed into the
     * bundle under "com.torlanix.extra.php.coupon.use".
     */
    public final Bundle execute(Context context, Request request) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("lat", request.getString("lat")));
        arrayList.add(new BasicNameValuePair("lon", request.getString("lon")));
        NetworkConnection networkConnection = new NetworkConnection(context, AppConfig.getO2oUseCouponUrl() + request.getString("com.torlanix.data.operation.coupon.use.couponId"));
        AppConfig.getO2oUseCouponUrl();
        request.getString("com.torlanix.data.operation.coupon.use.couponId");
        networkConnection.setMethod(NetworkConnection.Method.POST);
        if (!AppConfig.getConfig().sslValidationEnabled) {
            networkConnection.setSslValidationEnabled(false);
        }
        networkConnection.setParameters(arrayList);
        return ResponseParser.parcelableBundle(networkConnection.execute().body, "com.torlanix.extra.php.coupon.use", new ApiResponseTypeToken(this).getType(), AppConfig.getO2oUseCouponUrl() + request.getString("com.torlanix.data.operation.coupon.use.couponId"), arrayList);
    }
}
