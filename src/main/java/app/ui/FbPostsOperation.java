package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.fanpage.FBData;

import java.util.ArrayList;

/**
 * Fetches the posts of the fan page named by "fb.id" from the Graph API, with the token in
 * "fb.token", and returns them as FBData items under {@code com.torlanix.extra.fb.posts}.
 */
public final class FbPostsOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request requestBundle) {
        final String fbId        = requestBundle.getString("fb.id");
        final String accessToken = requestBundle.getString("fb.token");
        String url = String.format("https://graph.facebook.com/v2.3/%s/posts?access_token=%s", fbId, accessToken);

        NetworkConnection connection = new NetworkConnection(context, url);
        connection.setMethod(NetworkConnection.Method.GET);

        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }

        NetworkConnection.ConnectionResult result = connection.execute();
        // The Graph reply is {"data":[post...],"paging":{...}}; only the posts are kept.
        JsonObject root = ResponseParser.fromJson(result.body, JsonObject.class);
        ArrayList<FBData> posts = AppConfig.gson.fromJson(root.get("data"),
                new TypeToken<ArrayList<FBData>>() {
                }.getType());

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.torlanix.extra.fb.posts", posts);
        return bundle;
    }
}
