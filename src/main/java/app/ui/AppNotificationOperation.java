package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.lang.reflect.Type;

  public final class AppNotificationOperation implements RequestService.Operation {
	  
		/**
		 * Nothing is read from the request; the body from the status URL is parsed with the type
		 * from AppNotificationDataType and parceled under "com.torlanix.extra.app.notification".
		 */
		@Override
		public final Bundle execute(Context context, Request request) {
			// Create connection object
			NetworkConnection nw = new NetworkConnection(context,AppConfig.getWebApiStatusUrl());
			
			// Execute the request
			NetworkConnection.ConnectionResult response = nw.execute();
			String responseString = response.body;
			Type responseType = new AppNotificationDataType(this).getType();
			AppConfig.getWebApiStatusUrl();

			Parcelable responseData = (Parcelable) ResponseParser.fromJson(responseString, responseType);
			Bundle data = new Bundle();
			data.putParcelable("com.torlanix.extra.app.notification", responseData);

			return data;
		}

}
