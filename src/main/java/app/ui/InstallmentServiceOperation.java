/*
 * Fetches installment service info for a shop with a GET request, putting the shop id into the URL
 * itself. The JSON body is parsed into InstallmentServiceInfoData and returned in a Bundle under
 * the info key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.installment.InstallmentServiceInfoData;

public final class InstallmentServiceOperation
        implements RequestService.Operation
{
    /**
     * The caller must put the shop id on the Request under this key.
     */
    private static String shopIdKey = "com.torlanix.extra.installment.shopId";

    @Override
    public final Bundle execute(Context context, Request request)
    {
        // The URL is plain concatenation, so a base ending in '?' with shop id 12 gives
        // '...?shopid=12'; the id is appended as is, without encoding.
        NetworkConnection networkConnection = new NetworkConnection(context, 
                AppConfig.getServiceInfoUrl() + "shopid=" + request.getString(shopIdKey));
        networkConnection.setMethod(NetworkConnection.Method.GET); // GET

        // SSL validation is turned off only when the config flag is false.
        if (!(AppConfig.getConfig().sslValidationEnabled))
        {
            networkConnection.setSslValidationEnabled(false);
        }

        String responseBody = networkConnection.execute().body;

        Parcelable data = ResponseParser.fromJson(responseBody, InstallmentServiceInfoData.class);

        Bundle result = new Bundle();
        result.putParcelable("com.torlanix.extra.info", data);

        return result;
    }
}
