/*
 * Implements a DataDroid request operation that fetches one member e-coupon by id. It reads the
 * coupon id and GUID from the Request and appends them as query parameters to the configured URL.
 * It then performs a GET, parses the JSON body into a ReturnCode and returns it inside a Bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apiresponse.ReturnCode;

public final class ECouponDetailOperation2 implements RequestService.Operation {

    /**
     * The caller must put an int coupon id under idKey and a GUID string under guidKey on the
     * Request before it runs.
     */
    public static String idKey = "com.id";
    public static String guidKey = "com.guid";


    @Override
    public Bundle execute(Context context, Request request) {

        // -- create request
        NetworkConnection connection = new NetworkConnection(
                context,
                AppConfig.getSetMemberECouponByIdUrl() +
                        "ECouponId=" + request.getInt(idKey) + "&GUID=" + request.getString(guidKey));
        // The parameters travel in the query string and are appended straight onto the base URL;
        // id 12 with GUID g adds ECouponId=12&GUID=g.
        connection.setMethod(NetworkConnection.Method.GET);

        // 設定未啟用 SSL 驗證時，忽略 self signed sslcert 驗證
        if (AppConfig.getConfig().sslValidationEnabled == false) {
            // Applies only when the app config turns validation off; otherwise the connection
            // keeps its default SSL checks.
            connection.setSslValidationEnabled(false);
        }

        // -- execute connection
        NetworkConnection.ConnectionResult result = connection.execute();

        // -- parse result, and return it as a bundle
        Parcelable parcelable = (Parcelable) ResponseParser.fromJson(result.body, ReturnCode.class);
        Bundle bundle = new Bundle();
        // Callers read the ReturnCode from "com.torlanix.extra.pickby.ecouponid".
        bundle.putParcelable("com.torlanix.extra.pickby.ecouponid", parcelable);

        return bundle;
    }
}
