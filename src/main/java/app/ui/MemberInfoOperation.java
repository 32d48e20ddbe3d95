/*
 * Background request operation that posts to the location member-info URL with no parameters. It
 * parses the JSON body into a LocationWizardMemberInfoRoot and returns it in a bundle under the
 * crmCoupon.memberInfo key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.locationwizard.LocationWizardMemberInfoRoot;

public final class MemberInfoOperation implements RequestService.Operation {

	@Override
	public final Bundle execute(Context context, Request request) {
		String response;
		NetworkConnection connection = new NetworkConnection(context, AppConfig.getLocationMemberInfoUrl());
		connection.setMethod(NetworkConnection.Method.POST);
		if (!AppConfig.getConfig().sslValidationEnabled) {
			connection.setSslValidationEnabled(false);
		}
		response = connection.execute().body;
		AppConfig.getLocationMemberInfoUrl();

		// The cast needs the parsed object to be Parcelable; otherwise a ClassCastException is
		// thrown here.
		Parcelable data = (Parcelable) ResponseParser.fromJson(response,
				LocationWizardMemberInfoRoot.class);

		Bundle resultData = new Bundle();
		resultData.putParcelable("com.torlanix.extra.crmCoupon.memberInfo", data);
		return resultData;
	}

}
