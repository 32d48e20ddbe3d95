/*
 * Holds the system WifiManager, obtained from the given Context.
 */
package app.ui;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class WifiHelper {
    public WifiManager wifiManager;

    public WifiHelper(Context context) {
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }
}
