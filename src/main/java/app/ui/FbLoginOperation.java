/*
 * Network operation for Facebook login. buildParams copies the token, shop id, source, device and
 * app version from the Request into form pairs. sendConnection POSTs them to AppConfig's Facebook
 * member login URL. parseResult stores the body, parsed as a LoginReturnCode, in a Bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.login.LoginReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class FbLoginOperation extends NetworkOperationBase {
	public FbLoginOperation() {
	}

	@Override
	protected final ArrayList<BasicNameValuePair> buildParams(Request request) {
		// Pair names match the Request keys they are read from, one for one.
		return toPairList(
				new BasicNameValuePair("token",
						request.getString("token")),
				new BasicNameValuePair("shopId",
						request.getString("shopId")),
				new BasicNameValuePair("source",
						request.getString("source")),
				new BasicNameValuePair("device",
						request.getString("device")),
				new BasicNameValuePair("appVer",
						request.getString("appVer")));
	}

	@Override
	protected final NetworkConnection.ConnectionResult sendConnection(Context context, ArrayList<BasicNameValuePair> params) {
		// Sent as POST, and the ConnectionResult from execute() goes on to parseResult.
		return NetworkOperationBase.createConnection(context, AppConfig.getLoginFacebookMemberUrl(),
				params,
				NetworkConnection.Method.POST).execute();
	}

	@Override
	protected final Bundle parseResult(NetworkConnection.ConnectionResult result) {
		// Requesters read the LoginReturnCode under this key, which differs from the confirm-code
		// operation's key.
		return parseParcelableBundle(result.body, LoginReturnCode.class,
				"com.torlanix.extra.newloginbase.fbLogin");
	}
}
