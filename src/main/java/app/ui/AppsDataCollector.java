package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the apps installed on the device for the deep-link service's app list request
 * (AppListTask).
 */
final class AppsDataCollector {
    private final Context context;

    AppsDataCollector(Context context) {
        this.context = context;
    }

    /**
     * One object per installed app, with its label and package name.
     */
    JSONArray collect() {
        JSONArray apps = new JSONArray();
        PackageManager packageManager = this.context.getPackageManager();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            JSONObject app = new JSONObject();
            try {
                app.put("name", String.valueOf(info.loadLabel(packageManager)));
                app.put("app_identifier", info.packageName);
            } catch (JSONException e) {
                continue;
            }
            apps.put(app);
        }
        return apps;
    }
}
