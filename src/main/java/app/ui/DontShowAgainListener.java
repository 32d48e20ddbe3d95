/*
 * A dialog button handler that starts the intent built by
 * DialogHost.ClickableButtonState.createMarketIntent and then stores a "dontShowAgain" flag
 * through the given preferences editor.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

public final class DontShowAgainListener implements DialogInterface.OnClickListener {
    private FragmentActivity activity;
    private SharedPreferences.Editor editor;

    public DontShowAgainListener(FragmentActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(DialogHost.ClickableButtonState.createMarketIntent(activity));
        // A null editor still opens the intent but stores no flag. commit writes synchronously
        // before onClick returns.
        if (editor != null) {
            editor.putBoolean("dontShowAgain", true);
            editor.commit();
        }
    }
}
