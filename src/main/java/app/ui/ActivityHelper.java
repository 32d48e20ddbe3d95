/*
 * Holds an activity together with its private shared preferences, and offers two static helpers.
 * One helper builds and shows an alert dialog around a custom description layout, with a neutral
 * button and an optional negative button. The other helper scans the installed packages for a
 * given name. Dialog listeners such as FinishActivityListener read the public activity field to
 * act on the bound screen.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.shop.s001042.R;

public class ActivityHelper {

    public Activity activity;
    private SharedPreferences preferences;

    public ActivityHelper() {
    }

    public ActivityHelper(BaseRequestActivity paramBaseRequestActivity) {
        this.activity = paramBaseRequestActivity;
        // Mode 0 is private mode. The preferences are opened from the activity passed in, so this
        // constructor needs a non-null activity.
        this.preferences = (this.activity.getSharedPreferences("com.torlanix.shared.preference", 0));
    }

    public static void showEcouponDialog(FragmentActivity activity, String title, String message, String buttonStr, String button2, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onclickListener2) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_ecoupon_description, null);
        // The title view is made visible only when the title differs from the empty string. A null
        // title also passes this check and is set as the text.
        if (!"".equals(title)) {
            TextView localTextView1 = (TextView) view.findViewById(R.id.title);
            localTextView1.setVisibility(0);
            localTextView1.setText(title);
        }
        ((TextView) view.findViewById(R.id.message)).setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        // A null or empty label falls back to the OK string resource, so the dialog always has a
        // neutral button.
        if ((buttonStr != null) && (!buttonStr.isEmpty()))
            builder.setNeutralButton(buttonStr, onClickListener);
        else
            builder.setNeutralButton(R.string.ok, onClickListener);

        // The negative button appears only when a second listener is given. Its label falls back
        // to the cancel string resource in the same way as the neutral button.
        if (onclickListener2 != null)
            if ((button2 != null) && (!button2.isEmpty()))
                builder.setNegativeButton(button2, onclickListener2);
            else
                builder.setNegativeButton(R.string.torlanix_cancel, onclickListener2);

        builder.show();
    }

    public static boolean isPackageInstalled(String packagename) {
        // Walks every installed package, queried with flags 0, and returns on the first exact,
        // case-sensitive match. When no package matches, the loop ends and false is returned.
        for (PackageInfo packageInfo : TorlaNixApp.getInstance().getPackageManager().getInstalledPackages(0)) {
            if (packageInfo.packageName.equals(packagename)) {
                return true;
            }
        }
        return false;
    }


}
