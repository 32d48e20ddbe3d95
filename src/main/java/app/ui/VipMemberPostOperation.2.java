package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.memberzone.VipMemberPostData;

import java.util.HashMap;

/**
 * VIP會員資料 post的operation<br>
 */
public final class VipMemberPostOperation implements RequestService.Operation
{

    @Override
    public Bundle execute(Context context, Request request)
    {
        NetworkConnection connect = new NetworkConnection(context, ApiUrls.getBindingShopLocationVipUrl());
        connect.setMethod(NetworkConnection.Method.POST);
        HashMap<String, String> mHearder = new HashMap<String, String>();
        mHearder.put("Content-Type", "application/json");
        connect.setHeaderList(mHearder);

        if (ApiUrls.getConfig().sslValidationEnabled) {
        } else { connect.setSslValidationEnabled(false); }

        VipMemberPostData requestData = (VipMemberPostData) request.getParcelable("com.torlanix.extra.gson.data");

        String requestDataJson = ApiUrls.gson.toJson(requestData);
        connect.setPostText(requestDataJson);
        NetworkConnection.ConnectionResult result = connect.execute();
        String resultData = result.body;

        ApiUrls.getBindingShopLocationVipUrl();
        requestData.toString();

        Parcelable returnCode = (Parcelable) ResponseParser.fromJson(resultData, ReturnCode.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.returnCode", returnCode);
        return bundle;
    }
}
