/*
 * Sends a device's UDID, shop id and push token, with platform Android, to the app register URL.
 * The NotifyRegister object is serialised to JSON with AppConfig.gson and encrypted with the
 * configured AES helper. Only the resulting timestamp, ciphertext and signature are posted, as
 * form fields. The response body is parsed into a ReturnCode and returned under the returnCode
 * key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.aes.CipherData;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.notify.NotifyRegister;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class NotifyRegisterOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        NotifyRegister notify = new NotifyRegister();
        notify.UDID = request.getString("com.torlanix.extra.udid");
        // Shop id is read as an int extra, while the other fields are strings.
        notify.ShopID = request.getInt("com.torlanix.extra.shopId");
        notify.platformID = "Android";
        notify.token = request.getString("com.torlanix.extra.token");

        String json = AppConfig.gson.toJson(notify);
        // The plain JSON is not sent; the request carries only the three encrypted fields added
        // below.
        CipherData params = AppConfig.getConfig().aes.encrypt(json);
        NetworkConnection connection = new NetworkConnection(context, AppConfig.getAppRegisterUrl());
        ArrayList<BasicNameValuePair> cipherparam = new ArrayList<>();
        cipherparam.add(new BasicNameValuePair("timestamp", params.timestamp));
        cipherparam.add(new BasicNameValuePair("ciphertext", params.ciphertext));
        cipherparam.add(new BasicNameValuePair("signature", params.signature));
        connection.setParameters(cipherparam);
        connection.setMethod(NetworkConnection.Method.POST);

        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }

        String temp = connection.execute().body;
        AppConfig.getAppRegisterUrl();
        Parcelable rc = (Parcelable) ResponseParser.fromJson(temp, ReturnCode.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.returnCode", rc);
        return bundle;
    }
}
