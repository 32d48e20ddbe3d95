/*
 * Claims one coupon with a POST whose URL ends in the coupon id taken from the request, then
 * parses the JSON reply into a status object. The status is returned as a Parcelable in a Bundle
 * under the coupon-take key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.lang.reflect.Type;

/**
 * The Operation associated to the Coupon Take operation (POST)
 *
 */
public final class CouponTakeOperation implements RequestService.Operation
{

    @Override
    public Bundle execute(Context context, Request request)
    {
        NetworkConnection connect = new NetworkConnection(context, AppConfig.getO2oTakeCouponUrl() + request.getString("com.torlanix.data.operation.coupon.take.couponId"));
        connect.setMethod(NetworkConnection.Method.POST);
        // Certificate validation is switched off only when the config flag is false.
        if (AppConfig.getConfig().sslValidationEnabled) {
        } else { connect.setSslValidationEnabled(false); }

        NetworkConnection.ConnectionResult result = connect.execute();
        String json = result.body;

        //parse
        AppConfig.getConfig();
        // The type token supplies the generic target type that the JSON parser needs; the parsed
        // object must be Parcelable, or the cast below fails.
        Type type = new CouponStatusTypeToken(this).getType();
        AppConfig.getO2oTakeCouponUrl();
        request.getString("com.torlanix.data.operation.coupon.take.couponId");
        Parcelable status = (Parcelable) ResponseParser.fromJson(json, type);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.php.coupon.take", status);
        return bundle;
    }
}
