/*
 * Dialog button listener that starts the other app's launcher activity when that package is
 * installed and then, either way, finishes the host activity.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.torlanix.TorlaNixApp;

public final class MallLaunchClickListener implements DialogInterface.OnClickListener {
    private ActivityHelper host;

    public MallLaunchClickListener(ActivityHelper activity) {
        this.host = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent mIntent = TorlaNixApp.getInstance().getPackageManager().getLaunchIntentForPackage("com.torlanix.mall");
        // getLaunchIntentForPackage returns null when the package is not installed, and then
        // nothing is started.
        if (mIntent != null) {
            TorlaNixApp.getInstance().startActivity(mIntent);
        }
        this.host.activity.finish();
    }
}
