/*
 * Gets a push-messaging registration token, reusing a stored one when it is still valid and
 * otherwise registering on a background thread. Results go out as sticky events. GCMRegEvent
 * carries the token plus the caller's code, and GCMFailEvent reports an I/O failure. When Play
 * Services are unavailable, nothing is posted.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.torlanix.TorlaNixApp;
import com.torlanix.WelcomePageActivity;
import com.torlanix.event.GCMFailEvent;
import com.torlanix.event.GCMRegEvent;

import java.io.IOException;

public final class GcmRegistrar {
	public static String appVersionKey = "nineyigcm.register.appver";
	public Context context;

	public GcmRegistrar(WelcomePageActivity context) {
		this.context = context;
	}

	/**
	 * Returns the cached token only when it is non-empty and the version saved in a second
	 * preference file equals the current version code. Otherwise it returns empty, which forces a
	 * fresh registration.
	 */
	private String getStoredRegistrationId() {
		SharedPreferences prefs = context.getSharedPreferences("com.torlanix.shared.preference", 0);
		String token = prefs.getString("com.torlanix.gcm.token", "");
		if (token.isEmpty()) return "";
		SharedPreferences prefs2 = context.getSharedPreferences("TorlanixGCMRegister", 0);
        // A missing entry reads as Integer.MIN_VALUE, so it does not match a real version code.
        int storedVersion = prefs2.getInt(appVersionKey, Integer.MIN_VALUE);
		if(storedVersion != getAppVersion()) return "";
        return token;
	}

	public int getAppVersion() {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed package lookup reports version 0.
			return 0;
		}
	}

	/**
	 * Runs the blocking register call off the calling thread and saves the new token to
	 * preferences before posting it.
	 */
	final class RegisterTask implements Runnable {
		private int requestCode;

        public RegisterTask(int resultCode) {
            requestCode = resultCode;
        }

        @Override
        public final void run() {
			String oldRegistrationId;
			try {
                UiHelper.noOp();
				GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(TorlaNixApp.getInstance());
				oldRegistrationId = gcm.register("YOUR_GCM_SENDER_ID");
				SharedPreferences prefs = context.getSharedPreferences("com.torlanix.shared.preference", 0);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("com.torlanix.gcm.token", oldRegistrationId);
				// commit writes synchronously, which is acceptable here because this runs on the
				// worker thread.
				editor.commit();
				EventBus.getInstance().postSticky(new GCMRegEvent(oldRegistrationId, requestCode));
				return;
			} catch (IOException e) {
				EventBus.getInstance().postSticky(new GCMFailEvent());
				return;
			} 
		}
	}

	/**
	 * The code is passed unchanged into the posted event, so subscribers can tell which request it
	 * answers.
	 */
	public final void register2(int resultCode) {
		if (UiHelper.checkPlayServices(TorlaNixApp.getInstance())) {
			String oldRegistrationId = getStoredRegistrationId();
			if (oldRegistrationId.isEmpty()) {
				RegisterTask registerTask = new RegisterTask(resultCode);
				new Thread(registerTask).start();
			} else {
                EventBus.getInstance().postSticky(new GCMRegEvent(oldRegistrationId, resultCode));
			}
		} else {
            UiHelper.noOp();
		}
		
	}
}
