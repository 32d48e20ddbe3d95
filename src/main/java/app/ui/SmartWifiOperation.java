/*
 * Asks the server to check a smart Wi-Fi binding for this device and shop. The request extras are
 * copied into a SmartWifiModel, serialized to JSON with the app's Gson instance, wrapped into POST
 * parameters by the configured params factory and sent to the check-binding URL. The response body
 * is parsed into a ReturnCode stored under the returnCode key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apirequest.SmartWifiModel;
import com.torlanix.data.model.apiresponse.ReturnCode;

public final class SmartWifiOperation implements RequestService.Operation {
    @Override
    public final Bundle execute(Context context, Request request) {

        NetworkConnection networkConnection = new NetworkConnection(context, AppConfig.getSmartWiFiCheckBindingUrl());
        SmartWifiModel model = buildSmartWifiModel(request);
        // The shared gson instance on AppConfig decides how the model fields are named and written
        // in the JSON.
        String jsonString = AppConfig.gson.toJson(model);
        networkConnection.setParameters(AppConfig.getConfig().paramsFactory.create(jsonString).build());
        networkConnection.setMethod(NetworkConnection.Method.POST);
        // Certificate validation is turned off only when the app config says so; otherwise the
        // connection keeps its default.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            networkConnection.setSslValidationEnabled(false);
        }
        NetworkConnection.ConnectionResult connectionResult = networkConnection.execute();
        Class<ReturnCode> dc = ReturnCode.class;
        String url = AppConfig.getSmartWiFiCheckBindingUrl();
        // The model is rebuilt and serialized a second time from the same request values for
        // ResponseParser, which also receives the URL.
        SmartWifiModel model1 = buildSmartWifiModel(request);
        String jsonString1 = AppConfig.gson.toJson(model1);
        // Besides the body and the target class, the parser gets the URL and a fresh parameter
        // list built from the same JSON.
        return ResponseParser.parcelableBundle(connectionResult.body,
                "com.torlanix.extra.returnCode",
                dc, url, AppConfig.getConfig().paramsFactory.create(jsonString1).build());
    }

    /**
     * Every field comes from request extras whose keys must match exactly, including
     * "com.torlanix.extra.shoid". PlatformID is always "Android".
     */
    private static SmartWifiModel buildSmartWifiModel(Request request) {
        SmartWifiModel data = new SmartWifiModel();
        data.ShopID = request.getString("com.torlanix.extra.shoid");
        data.DeviceMAC = request.getString("com.torlanix.extra.mac");
        data.GUID = request.getString("com.torlanix.extra.guid");
        data.UDID = request.getString("com.torlanix.extra.udid");
        data.token = request.getString("com.torlanix.extra.token");
        data.DeviceIP = request.getString("com.torlanix.extra.ip");
        data.apMAC = request.getString("com.torlanix.extra.apmac");
        data.PlatformID = "Android";
        return data;
    }
}
