/*
 * Performs the merge-favorites call: an empty POST to the configured URL, whose response body
 * ResponseParser turns into a boolean stored in the result bundle under the mergeMemberFavorites
 * key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

public final class MergeFavoritesOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(final Context context, final Request request) {
        NetworkConnection networkConnection = new NetworkConnection(context, AppConfig.getMergeFavoritesUrl());
        networkConnection.setMethod(NetworkConnection.Method.POST);
        return ResponseParser.booleanBundle(networkConnection.execute().body, "com.torlanix.extra.mergeMemberFavorites", AppConfig.getMergeFavoritesUrl(), "");
    }
}
