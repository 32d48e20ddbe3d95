/*
 * Derives a device identifier. It tries the telephony device id first, then the secure Android id,
 * and finally the Wi-Fi MAC address with a "MAC:" prefix. getDeviceId2 reads context, so it needs
 * the activity constructor; the no-argument one leaves context null.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;

public class DeviceIdHelper {
    public static final int disabledColor;
    public SharedPreferences preferences;
    private Context context;

    static {
        disabledColor = com.torlanix.shop.s001042.R.color.login_btn_disable;
    }

    public DeviceIdHelper() {
    }

    public DeviceIdHelper(FragmentActivity fragmentActivity) {
        this.context = fragmentActivity;
        // Mode 0 is MODE_PRIVATE, so only this app can read the preferences file.
        this.preferences = fragmentActivity.getSharedPreferences("udidhelper.udidsharepreference", 0);
    }

    public final String getDeviceId2() {
        Context context = this.context;
        String deviceId = ((TelephonyManager)context.getSystemService("phone")).getDeviceId();
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), (String)"android_id");
        }
        // The MAC fallback runs when the id is null or empty. An empty telephony id is not null,
        // so it skips the Android id step and goes straight to the MAC.
        if ((deviceId == null ? 0 : deviceId.isEmpty() ? 0 : 1) == 0) {
            WifiHelper wifiHelper = new WifiHelper(this.context);
            deviceId = "MAC:" + wifiHelper.wifiManager.getConnectionInfo().getMacAddress();
        }
        return deviceId;
    }

}
