/*
 * Runs a GET for the mall coupon list, parses the body as MallListModel and returns it in a Bundle
 * under the mall coupon list key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.php.MallListModel;

/**
 * 取得商場優惠券列表
 */
public final class MallCouponListOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {

        NetworkConnection connection;

        connection = new NetworkConnection(context, AppConfig
                .getO2oMallCouponListUrl());
        // GET is set explicitly and no parameters are attached.
        connection.setMethod(NetworkConnection.Method.GET);

        // Certificate checks are skipped only when the app config disables SSL validation.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        NetworkConnection.ConnectionResult response = connection.execute();

        AppConfig.getO2oMallCouponListUrl();
        // The parsed model is cast to Parcelable so it can travel back in the result Bundle.
        Parcelable mallCouponList = (Parcelable) ResponseParser.fromJson(response.body,
                MallListModel.class);
        Bundle data = new Bundle();
        data.putParcelable("com.torlanix.extra.php.mallcouponList",
                mallCouponList);
        return data;
    }

}
