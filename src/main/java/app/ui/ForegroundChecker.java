/*
 * Reports whether the app's own process is in the foreground by scanning ActivityManager's running
 * processes on each call; nothing is cached.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class ForegroundChecker
{
    private Context context;
    public boolean isForeground= false;


    public ForegroundChecker (Context context) {
        this.context = context;
    }

    public final boolean isAppInForeground()
    {
        ActivityManager activityManager = (ActivityManager)context.getSystemService( Context.ACTIVITY_SERVICE );
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        // A null process list is treated as not in the foreground.
        if(procInfos == null)

        {
            return false;
        }

        final String packageName = context.getPackageName();

        for(final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
             // The process name must equal the package name exactly, so a process named with a
             // suffix such as package:remote never counts.
             if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                     processInfo.processName.equals(packageName)) {
                 return true;
             }
        }

        return false;
    }

    public interface OnForegroundChangeListener {
        void onForegroundChanged(boolean isForeground);
    }

    public OnForegroundChangeListener listener;
}
