/*
 * Keeps app-level values in a private preferences file. Construction records the running version
 * code when it is higher than the stored one. getRegisterTime turns a stored date string into
 * epoch milliseconds. getInstance builds one shared tracker lazily, so through it the version
 * check runs on first access.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.TorlaNixApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class AppVersionTracker {
	public static AppVersionTracker instance;
	public SharedPreferences prefs;

	public AppVersionTracker() {
		super();

		prefs = TorlaNixApp.getInstance().getSharedPreferences("com.torlanix.app.migration", Context.MODE_PRIVATE);

		int versionCode = UiHelper.getVersionCode();
		// 0 is the fallback when nothing is stored, so a first run writes any positive code.
		int prevVersionCode = prefs.getInt("appVersionCode", 0);
		if (versionCode > prevVersionCode) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("appVersionCode", versionCode);
			editor.commit();
		}
	}

	/**
	 * The shared tracker, made on first use.
	 */
	public static AppVersionTracker getInstance() {
		if (instance == null) {
			instance = new AppVersionTracker();
		}
		return instance;
	}

	public final long getRegisterTime() {
		String defaultDate = prefs.getString("appRegisterDate", "2013/07/01 00:00");
		// Stays 0 when the stored or default string does not parse in the yyyy/MM/dd HH:mm
		// pattern.
		long result = 0;
		try {
			result = new SimpleDateFormat("yyyy/MM/dd HH:mm").parse(defaultDate).getTime();
		} catch (ParseException e) {
			e.getStackTrace();
		}
		return result;
	}
}
