/*
 * Posts a VipMemberPostData from the request's extras as JSON and returns the server's parsed
 * ReturnCode in a Bundle. The outer operation targets the register-member URL. The nested
 * StoreBinding repeats the same steps against the shop-location binding URL. Both read the body
 * under the same extra key and store the result under the same returnCode key, so callers handle
 * either result the same way.
 */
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
 * 以 POST 送出會員資料 (VipMemberPostData)，回傳解析後的 ReturnCode
 */
public final class VipMemberPostOperation implements RequestService.Operation {

    @Override 
	public final Bundle execute(Context context, Request request)
    {
    	NetworkConnection networkCon;
    	
    	// 會員資料 url
		String urlVipMemberPost = AppConfig.getRegisterVipMemberUrl();
    	
    	networkCon = new NetworkConnection(context, urlVipMemberPost);
    	networkCon.setMethod(NetworkConnection.Method.POST);
    	
        // Define Headers
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        networkCon.setHeaderList(headers);
        // Validation is only ever switched off here, so the connection keeps its default when the
        // flag is true.
        if (!AppConfig.getConfig().sslValidationEnabled) {
            networkCon.setSslValidationEnabled(false);
        }

        // The caller must store a VipMemberPostData under this key; if it is missing, Gson posts
        // JSON null and toString below throws.
        VipMemberPostData postBody = (VipMemberPostData) request
                .getParcelable("com.torlanix.extra.gson.data");

        String postJson = AppConfig.gson.toJson(postBody);
        networkCon.setPostText(postJson);
        
        NetworkConnection.ConnectionResult httpResponse = networkCon.execute();

        String response = httpResponse.body;
        
        AppConfig.getRegisterVipMemberUrl();
        postBody.toString();
        
        // ResponseParser maps the body onto ReturnCode, and the cast to Parcelable lets it go into
        // the Bundle.
        Parcelable returnCode = (Parcelable) ResponseParser.fromJson(response, ReturnCode.class);
        

        Bundle b = new Bundle();
        // Callers read the parsed code back under this key.
        b.putParcelable("com.torlanix.extra.returnCode", returnCode);

        return b;
    }
   

    /**
     * VIP會員資料 post的operation<br>
     * Binds the member to a store (BindingShopLocationVIPMember); request type 7004. The outer class
     * registers the member (RegisterVIPMember); request type 7005.
     */
    public static final class StoreBinding implements RequestService.Operation
    {

        @Override
        public Bundle execute(Context context, Request request)
        {
            // Same flow as the outer execute, aimed at the shop-location binding URL.
            NetworkConnection connect = new NetworkConnection(context, AppConfig.getBindingShopLocationVipUrl());
            connect.setMethod(NetworkConnection.Method.POST);
            HashMap<String, String> mHearder = new HashMap<String, String>();
            mHearder.put("Content-Type", "application/json");
            connect.setHeaderList(mHearder);

            // The empty branch leaves the default SSL validation in place when the config flag is
            // true.
            if (AppConfig.getConfig().sslValidationEnabled) {
            } else { connect.setSslValidationEnabled(false); }

            VipMemberPostData requestData = (VipMemberPostData) request.getParcelable("com.torlanix.extra.gson.data");

            String requestDataJson = AppConfig.gson.toJson(requestData);
            connect.setPostText(requestDataJson);
            NetworkConnection.ConnectionResult result = connect.execute();
            String resultData = result.body;

            AppConfig.getBindingShopLocationVipUrl();
            requestData.toString();

            Parcelable returnCode = (Parcelable) ResponseParser.fromJson(resultData, ReturnCode.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.torlanix.extra.returnCode", returnCode);
            return bundle;
        }
    }
}
