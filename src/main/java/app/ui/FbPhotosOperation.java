/*
 * Fetches the attachments of one Facebook Graph object with a synchronous GET, then decides which
 * model to return. The body is parsed as FBPhotos first; if the first attachment has no
 * sub-attachment, the same body is parsed again as FBSubPhoto. The returned Bundle carries exactly
 * one of the two extra keys, and callers must check which one is present.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.fanpage.FBAttachment;
import com.torlanix.data.model.fanpage.FBPhotos;
import com.torlanix.data.model.fanpage.FBSubPhoto;

/**
 * 會有兩種選擇
 * {@code com.torlanix.extra.fb.photos} 如果是多張圖片執行此路線
 * {@code com.torlanix.extra.fb.sub.photos} 如果是一張圖片執行此路線
 */
public final class FbPhotosOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request requestBundle) {
        // Both values go into the URL through String.format exactly as read, with no URL encoding.
        final String fbId         = requestBundle.getString("fb.id");
        final String accessToken  = requestBundle.getString("fb.token");
        String url = String.format("https://graph.facebook.com/v2.3/%s/attachments?access_token=%s", fbId, accessToken);
      
        NetworkConnection connection = new NetworkConnection(context, url);
        connection.setMethod(NetworkConnection.Method.GET);

        // SSL validation is only switched off here when the config flag is false; otherwise the
        // connection keeps its default.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }

        NetworkConnection.ConnectionResult result = null;
        result = connection.execute();
        Bundle bundle   = new Bundle();
        // get(0) below throws IndexOutOfBoundsException when the response's data list is empty, so
        // a post with no attachments fails here.
        FBPhotos photos = AppConfig.gson.fromJson(result.body, FBPhotos.class);
        // 沒有 subattachment 表示只有一張圖片
        if(((FBAttachment) photos.getData().get(0)).getSubAttachment() == null){
            // The response body is parsed a second time, now into the single-photo model.
            attachPhotos = AppConfig.gson.fromJson(result.body, FBSubPhoto.class);
            bundle.putParcelable("com.torlanix.extra.fb.sub.photos", attachPhotos);

        }else {
            attachPhotos = photos;
            bundle.putParcelable("com.torlanix.extra.fb.photos", attachPhotos);
        }
        return bundle;

    }


    /**
     * Overwritten on every execute, so its value belongs to the latest call on this instance.
     */
    private Parcelable attachPhotos;
}
