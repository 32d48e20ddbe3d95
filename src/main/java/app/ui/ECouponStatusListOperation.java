/*
 * DataDroid operation that asks the server for a member's e-coupon statuses. It sends a coupon id
 * list string and a Facebook id from the request, then parses the reply either as an
 * ECouponStatusList or, when that yields null, as a plain ReturnCode. Either object goes under the
 * same Bundle key, so the receiver has to check which type it got.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.ecoupon.ECouponStatusList;

import java.util.ArrayList;

public final class ECouponStatusListOperation implements RequestService.Operation {

    @Override
    public final Bundle execute(Context context, Request request) {

        NetworkConnection networkConnection = null;
        NetworkConnection.ConnectionResult result;
        ArrayList<String> postParams = null;

        AppConfig.getConfig();
        AppConfig.getMemberECouponStatusListUrl();
        request.getString("com.member.list.string");
        request.getString("com.member.list.fb.id");
        // Both string extras are put into the query exactly as read; a missing extra ends up as
        // the text "null" through string concatenation.
        networkConnection = new NetworkConnection(context, AppConfig.getMemberECouponStatusListUrl()+"eCouponIdListString="+request.getString("com.member.list.string")+"&FBId="+request.getString("com.member.list.fb.id"));
        networkConnection.setMethod(NetworkConnection.Method.POST);
        if(!AppConfig.getConfig().sslValidationEnabled){
            networkConnection.setSslValidationEnabled(false);
        }
        result = networkConnection.execute();


        postParams = new ArrayList<String>();
        postParams.add("eCouponIdListString="+request.getString("com.member.list.string"));
        postParams.add("&FBId="+request.getString("com.member.list.fb.id"));

        AppConfig.getConfig();
        String memberCouponList = result.body;
        AppConfig.getMemberECouponStatusListUrl();

// falls back to a plain return code when the status list cannot be parsed

        ECouponStatusList eCouponStatusList = AppConfig.gson.fromJson(memberCouponList, ECouponStatusList.class);
        // Typed as Parcelable so that both possible parse results fit under the one result key.
        Parcelable returnCode;
        // A null status list is the only case that triggers the ReturnCode parse; a non-null list
        // is passed on even if it is partly filled.
        if(eCouponStatusList == null)
        {
            returnCode  = ResponseParser.fromJson(memberCouponList, ReturnCode.class);
        }else{
            returnCode  = eCouponStatusList;
        }
        Bundle bundle = new Bundle();
        // Consumers read this key and must test with instanceof whether they got a status list or
        // a ReturnCode.
        bundle.putParcelable("com.torlanix.extra.get.member.ecoupon.status.list", returnCode);

        ResponseParser.joinParams(postParams);


        return bundle;
    }
}
