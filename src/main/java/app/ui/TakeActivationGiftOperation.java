/*
 * DataDroid operation for one shop's activation gift. It appends the Request's shop id extra to
 * the activation-gift URL and executes the connection. It parses the body into
 * VipTakenActivationGiftData and returns it as a Parcelable under a fixed Bundle key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.memberzone.VipTakenActivationGiftData;

public final class TakeActivationGiftOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {
        // The id is concatenated with no separator, so any separator must already be part of the
        // base URL.
        NetworkConnection connection = new NetworkConnection(context, AppConfig.getUsingActivationGiftUrl() + request.getString("com.torlanix.extra.shopId"));

        NetworkConnection.ConnectionResult result = connection.execute();
        String responseString = result.body;

        AppConfig.getUsingActivationGiftUrl();
        request.getString("com.torlanix.extra.shopId");

        Parcelable data = (Parcelable) ResponseParser.fromJson(responseString, VipTakenActivationGiftData.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.memberzone.take.activation.gift", data);

        return bundle;
    }
}
