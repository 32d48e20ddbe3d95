/*
 * Fetches one shop's category list in the background request service. It appends the request's
 * shop id to the category list URL and sends an empty parameter list. SSL validation is turned off
 * when the app config says so. The JSON body is parsed into ShopCategoryList and returned in a new
 * bundle under the shopCategoryList extra key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.category.ShopCategoryList;

import java.util.ArrayList;

public final class ShopCategoryListOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) throws ConnectionException {
        ArrayList params = new ArrayList<>();
        NetworkConnection connection = new NetworkConnection(context,
                AppConfig.getShopCategoryListUrl() + request.getString("com.torlanix.extra.shopId"));
        connection.setParameters(params);
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        // Network failures surface from execute as the ConnectionException this method declares.
        String body = connection.execute().body;
        String url = AppConfig.getShopCategoryListUrl() + request.getString("com.torlanix.extra.shopId");
        Parcelable shopCategoryList = (Parcelable) ResponseParser.fromJson(body, ShopCategoryList.class);
        Bundle resultBundle = new Bundle();
        resultBundle.putParcelable("com.torlanix.extra.shopCategoryList", shopCategoryList);
        return resultBundle;
    }
}
