/*
 * Fetches a Facebook Graph picture resource for the id and token carried in the request. It parses
 * the response body as an FBPhotos object and returns it in a result Bundle. The request must
 * carry both "fb.id" and "fb.token", because each is formatted into the URL.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.fanpage.FBPhotos;

public final class FacebookPhotoOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {

        String url =
            String.format("https://graph.facebook.com/%s/picture?access_token=%s",
                request.getString("fb.id"),
                request.getString("fb.token"));

        NetworkConnection connection = new NetworkConnection(context, url);
        connection.setMethod(NetworkConnection.Method.GET);

        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }

        // Runs the GET and takes the body text, which is what gets parsed below.
        String json = connection.execute().body;
        String fkey =
            request.getString("fb.id") + request.getString("fb.token");
        Parcelable dataObject = (Parcelable) ResponseParser.fromJson(json, FBPhotos.class);
        Bundle data = new Bundle();

        // Receivers read the parsed object back under this key.
        data.putParcelable("com.torlanix.extra.fb.photos", dataObject);
        return data;
    }
}
