/*
 * Request-service operation that fetches one e-coupon's detail. It appends the request's integer
 * id to the detail URL as an id= parameter, sends a POST, parses the JSON body into
 * ECouponIncludeDetail and returns it in a Bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ecoupon.ECouponIncludeDetail;

public final class ECouponDetailOperation implements RequestService.Operation {

    public static String idExtraKey = "com.id";

    @Override
    public final Bundle execute(Context context, Request request) {

        AppConfig.getConfig();
        AppConfig.getECouponDetailUrl();

        request.getInt(idExtraKey);

        // The id goes in the URL text rather than as POST parameters, appended straight after the
        // configured URL; for example, id 42 adds id=42.
        final NetworkConnection connection = new NetworkConnection(context, AppConfig.getECouponDetailUrl() + "id=" + String.valueOf(request.getInt(idExtraKey)));
        connection.setMethod(NetworkConnection.Method.POST);

        // SSL certificate checks are turned off only when the app config disables them.
        if (!AppConfig.getConfig().sslValidationEnabled) {
        	connection.setSslValidationEnabled(false);
        }

        final NetworkConnection.ConnectionResult connectionResult = connection.execute();

        AppConfig.getConfig();
        final String responseText = connectionResult.body;

        AppConfig.getECouponDetailUrl();
        String requestParam = "id=" + String.valueOf(request.getInt(idExtraKey));

        // The parsed model is cast to Parcelable so it can travel in the result Bundle, which
        // callers read under the detail extra key.
        Parcelable object = (Parcelable) ResponseParser.fromJson(responseText, ECouponIncludeDetail.class);
        Bundle globalCouponBundle = new Bundle();
        globalCouponBundle.putParcelable("com.torlanix.extra.detail", object);
        return globalCouponBundle;

    }

}
