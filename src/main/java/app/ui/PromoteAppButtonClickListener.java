/*
 * Handles the action button on a promoted-app row. If the app's package is installed, it gets a
 * launch intent from the package manager and starts it from the application context. Otherwise it
 * opens the app's store details page from the adapter's activity.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.mallapp.PromoteApp;

final class PromoteAppButtonClickListener implements View.OnClickListener
{
    private PromoteApp promoteApp;
    private PromoteAppListFragment.PromoteAppAdapter adapter;

    PromoteAppButtonClickListener(PromoteAppListFragment.PromoteAppAdapter adapter, PromoteApp promoteApp)
    {
        this.adapter = adapter;
        this.promoteApp = promoteApp;
    }

    @Override
    public final void onClick(View v)
    {
        String packageName;
        Intent intent;
        // Installation is checked at click time through ShopAppLauncher, separately from the map
        // the adapter used to pick the button image.
        if (ShopAppLauncher.isPackageInstalled(promoteApp.PackageName))
        {
            Context context = TorlaNixApp.getInstance();
            packageName = promoteApp.PackageName;
            UiHelper.noOp();
            PackageManager packageManager = TorlaNixApp.getInstance().getPackageManager();
            Intent packageIntent = packageManager.getLaunchIntentForPackage(packageName);
            // getLaunchIntentForPackage returns null for a package with no launcher activity, and
            // in that case the click does nothing.
            if (packageIntent != null)
            {
                context.startActivity(packageIntent);
            }
        } else
        {
            FragmentActivity activity = adapter.activity;
            packageName = promoteApp.PackageName;
            UiHelper.noOp();
            intent = new Intent("android.intent.action.VIEW");
            // The store details page is addressed by the package name, passed as its id query
            // parameter.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            activity.startActivity(intent);
        }
    }
}
