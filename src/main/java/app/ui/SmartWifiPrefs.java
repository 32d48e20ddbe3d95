/*
 * Opens the activity's private SharedPreferences file com.torlanix.smartwifi.prefs (mode 0) and
 * exposes it as a public field.
 */
package app.ui;

import android.content.SharedPreferences;

import com.torlanix.MainActivity;

public final class SmartWifiPrefs {
    public SharedPreferences preferences;

    public SmartWifiPrefs(MainActivity activity) {
        preferences = activity.getSharedPreferences("com.torlanix.smartwifi.prefs", 0);
    }
}
