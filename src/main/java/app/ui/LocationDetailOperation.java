/*
 * Service operation that fetches one store's location detail. It appends the storeId extra to the
 * O2O location detail URL and runs the request. It decodes the body through ResponseParser with
 * the PhpLocationItemType token. It returns the result as a Parcelable under the locationDetail
 * key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.lang.reflect.Type;

/**
 * 商家服務點資料(PHP)
 */
public final class LocationDetailOperation implements RequestService.Operation {
    @Override
    public final Bundle execute(Context ctx, Request req) throws ConnectionException {
        NetworkConnection connection = new NetworkConnection(ctx, AppConfig.getO2oLocationDetailUrl() + req.getString("com.torlanix.extra.storeId"));
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        NetworkConnection.ConnectionResult response = connection.execute();
        String json = response.body;
        Type type = new PhpLocationItemType(this).getType();
        String url = AppConfig.getO2oLocationDetailUrl() + req.getString("com.torlanix.extra.storeId");
        // The decoded object must implement Parcelable or this cast throws ClassCastException. A
        // null result is stored as null.
        Parcelable p = (Parcelable) ResponseParser.fromJson(json, type);
        Bundle b = new Bundle();
        b.putParcelable("com.torlanix.extra.php.locationDetail", p);
        return b;
    }
}
