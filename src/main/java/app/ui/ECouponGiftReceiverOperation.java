/*
 * Request-service operation that records receipt of a gifted e-coupon. It signs the gift id and
 * POSTs the coupon id, gift id, sender and receiver ids, timestamp and signature to the
 * receive-gift URL. It then parses the response body into a ReturnCode and hands it back in a
 * Bundle under a single extra key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apiresponse.ReturnCode;

public final class ECouponGiftReceiverOperation implements RequestService.Operation {

    /**
     * The caller must put each value into the request under these keys; each is read back with
     * getString.
     */
    private static String couponIdKey = "com.id";
    private static String giftIdKey = "com.ecoupon.gift.id";
    private static String senderFbIdKey = "com.ecoupon.sender.fb.id";
    private static String receiverFbIdKey = "com.ecoupon.receiver.fb.id";

    @Override
    public final Bundle execute(Context context, Request request) {

        // Only the gift id is signed, keyed by SignatureKeys.getSignatureKey(). String.valueOf
        // turns a missing gift id into the text "null" before it is signed.
        String signature = AppConfig.getConfig().signer.sign(SignatureKeys.getSignatureKey(), String.valueOf(request.getString(giftIdKey)));
        AppConfig.getConfig();
        AppConfig.getSetReceiveCouponGiftUrl();
        request.getString(couponIdKey);
        request.getString(giftIdKey);
        request.getString(senderFbIdKey);
        request.getString(receiverFbIdKey);
        // The parameters go into the URL query. "eCouponId=" is appended with no separator, so the
        // configured URL must already end where a parameter can begin. The same signature key
        // value also fills the timestamp parameter.
        NetworkConnection connection = new NetworkConnection(
                context,
                AppConfig.getSetReceiveCouponGiftUrl()
                        + "eCouponId="             + request.getString(couponIdKey)
                        + "&eCouponGiftId="        + request.getString(giftIdKey)
                        + "&SenderFBId="           + request.getString(senderFbIdKey)
                        + "&ReceiverFBId="         + request.getString(receiverFbIdKey)
                        + "&timestamp="            + SignatureKeys.getSignatureKey()
                        + "&signature="            + signature);

        String params =
                "eCouponId="                + request.getString(couponIdKey)
                        + "&eCouponGiftId="        + request.getString(giftIdKey)
                        + "&SenderFBId="           + request.getString(senderFbIdKey)
                        + "&ReceiverFBId="         + request.getString(receiverFbIdKey)
                        + "&timestamp="            + SignatureKeys.getSignatureKey()
                        + "&signature="            + signature;
        connection.setMethod(NetworkConnection.Method.POST);
        // SSL validation is switched off only when the config disables it; otherwise the
        // connection keeps its default.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }

        NetworkConnection.ConnectionResult result = connection.execute();

        AppConfig.getConfig();
        final String result2         = result.body;
        AppConfig.getSetReceiveCouponGiftUrl();


        // ResponseParser turns the raw body into a ReturnCode, which is returned as a Parcelable.
        ReturnCode returnCodeParse = ResponseParser.fromJson(
                result2,
                ReturnCode.class
        );


        final Parcelable data = returnCodeParse;
        Bundle resultData = new Bundle();
        // The listener reads the parsed result back under this key.
        resultData.putParcelable("com.torlanix.extra.set.member.receiver.coupon.gift", data);
        return resultData;
    }
}
