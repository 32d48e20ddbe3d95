/*
 * Background operation that fetches an e-coupon by id and GUID and returns the parsed return code.
 * It reads both values from the request extras and appends them as query parameters to the
 * first-download e-coupon URL. It then performs a GET and parses the response body as a
 * ReturnCode, which it places in the result bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apiresponse.ReturnCode;

public final class ECouponDetailOperation3 implements RequestService.Operation {
    @Override
    public final Bundle execute(Context context, Request request) throws ConnectionException {
        AppConfig.getConfig();
        AppConfig.getSetFirstDownloadECouponUrl();
        request.getInt(idExtraKey);
        request.getString(guidExtraKey);
        // The query "eCouponId=<id>&GUID=<guid>" is appended directly to the configured URL, so
        // that URL has to end where a query can begin; for example, id 7 and guid abc give
        // ...eCouponId=7&GUID=abc.
        NetworkConnection connection = new NetworkConnection(context,
                AppConfig.getSetFirstDownloadECouponUrl() + "eCouponId="
                        + String.valueOf(request.getInt(idExtraKey) + "&GUID=" + request.getString(guidExtraKey)));
        connection.setMethod(NetworkConnection.Method.GET);
        // SSL certificate validation is switched off only when the app config disables it.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        NetworkConnection.ConnectionResult result = connection.execute();
        AppConfig.getConfig();
        String body = result.body;
        AppConfig.getSetMemberECouponByIdUrl();
        String memberECouponQuery = "eCouponId="
                + String.valueOf(request.getInt(idExtraKey) + "&GUID=" + request.getString(guidExtraKey));
        // A ConnectionException thrown by execute propagates to the caller; only a completed
        // response reaches parsing here.
        Parcelable returnCode = (Parcelable) ResponseParser.fromJson(body, ReturnCode.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.pickby.ecouponid", returnCode);
        return bundle;
    }

    private static String idExtraKey = "com.id";
    private static String guidExtraKey = "com.guid";
}
