package app.ui;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: Android's search service finds an activity's searchable configuration (its
 * own "android.app.searchable", else the activity named by "android.app.default_searchable" on it
 * or on the application); Robolectric's SearchManager finds none. This shadow finds it as the
 * device does.
 */
@Implements(SearchManager.class)
public class SearchManagerShadow {
    @Implementation
    protected SearchableInfo getSearchableInfo(ComponentName component) throws PackageManager.NameNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        ActivityInfo activity = pm.getActivityInfo(component, PackageManager.GET_META_DATA);
        if (activity.metaData == null || !activity.metaData.containsKey("android.app.searchable")) {
            String name = activity.metaData == null ? null : activity.metaData.getString("android.app.default_searchable");
            Bundle app = pm.getApplicationInfo(component.getPackageName(), PackageManager.GET_META_DATA).metaData;
            name = name != null ? name : app == null ? null : app.getString("android.app.default_searchable");
            if (name == null) {
                return null;
            }
            activity = pm.getActivityInfo(new ComponentName(component.getPackageName(), name), PackageManager.GET_META_DATA);
        }
        return SearchableInfo.getActivityMetaData(context, activity, 0);
    }
}
