/*
 * Sends the location wizard beacon request. Each request extra is copied into a named POST
 * parameter, and the parameters go to the add-location-member URL. The JSON reply is parsed into a
 * LocationWizardBeaconInfoRoot and returned in a Bundle. RequestService runs this as an Operation,
 * and the listener reads the result under the beaconInfo key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.locationwizard.LocationWizardBeaconInfoRoot;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class LocationWizardBeaconInfoOperation implements RequestService.Operation {

  public LocationWizardBeaconInfoOperation() {
  }

  @Override
  public final Bundle execute(Context context, Request request) {
    ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
    // The parameter names on the left are the ones the server reads. The six string extras must
    // have been put under these keys, and their values are copied as they are.
    nameValuePairs.add(new BasicNameValuePair("uuid", request.getString("com.torlanix.extra.locationwizard.uuid")));
    nameValuePairs.add(new BasicNameValuePair("major", request.getString("com.torlanix.extra.locationwizard.major")));
    nameValuePairs.add(new BasicNameValuePair("minor", request.getString("com.torlanix.extra.locationwizard.minor")));
    nameValuePairs.add(new BasicNameValuePair("locationid", request.getString("com.torlanix.extra.locationwizard.locationId")));
    nameValuePairs.add(new BasicNameValuePair("memberid", request.getString("com.torlanix.extra.locationwizard.memberId")));
    nameValuePairs.add(new BasicNameValuePair("requestType", request.getString("com.torlanix.extra.locationwizard.requestType")));
    // AppHelper.buildLocationWizardRequest puts the two coupon ids as ints.
    nameValuePairs.add(new BasicNameValuePair("couponId", String.valueOf(request.getInt("com.torlanix.extra.locationwizard.couponId"))));
    nameValuePairs.add(new BasicNameValuePair("usercouponId", String.valueOf(request.getInt("com.torlanix.extra.locationwizard.usercouponId"))));
    NetworkConnection networkConnection = new NetworkConnection(context, AppConfig.getAddLocationMemberRequestUrl());
    networkConnection.setParameters(nameValuePairs);
    networkConnection.setMethod(NetworkConnection.Method.POST);
    // The network call runs synchronously inside execute. Only the response body text is kept, so
    // the status and headers are not examined here.
    String responseBody = networkConnection.execute().body;
    AppConfig.getAddLocationMemberRequestUrl();
    // The parsed root is cast to Parcelable so it can be carried in the Bundle back to the
    // RequestManager listener.
    Parcelable beaconInfo = (Parcelable) ResponseParser.fromJson(responseBody, LocationWizardBeaconInfoRoot.class);
    Bundle bundle = new Bundle();
    // Listeners read the parsed result under this key.
    bundle.putParcelable("com.torlanix.extra.locationwizard_beaconInfo", beaconInfo);
    return bundle;
  }
}
