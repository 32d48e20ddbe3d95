/*
 * Runs the VIP member item request: reads shop id, member id, binding and app version strings from
 * the request and sends them as parameters to the VIP member item URL. The response body is parsed
 * into a VipMemberItemData and returned in a bundle under
 * "com.torlanix.extra.memberzone.memberitem".
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.memberzone.VipMemberItemData;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class VipMemberItemOperation implements RequestService.Operation {
    @Override
    public Bundle execute(Context context, Request request) {

        final NetworkConnection conn = new NetworkConnection(context, AppConfig.getVipMemberItemUrl());

        ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();

        parameters.add(new BasicNameValuePair("shopId",
                request.getString("com.torlanix.extra.shopId")));
        parameters.add(new BasicNameValuePair("memberCardId",
                request.getString("com.torlanix.extra.member.id")));
        // The isbinding extra is sent under the name ruleEnum.
        parameters.add(new BasicNameValuePair("ruleEnum",
                request.getString("com.torlanix.extra.isbinding")));
        parameters.add(new BasicNameValuePair("appVer",
                request.getString("com.torlanix.extra.appVersionName")));

        conn.setParameters(parameters);

        // The URL and parameter list are passed to the parser along with the body.
        return ResponseParser.parcelableBundle(conn.execute().body,
                "com.torlanix.extra.memberzone.memberitem", VipMemberItemData.class, AppConfig.getVipMemberItemUrl(),
                parameters);
    }
}
