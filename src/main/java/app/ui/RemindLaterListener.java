package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * "Later" button of the rate dialog: only closes it. The launch count stays, so the dialog is
 * offered again on the next launch.
 */
final class RemindLaterListener implements DialogInterface.OnClickListener {
    private SharedPreferences.Editor editor;

    RemindLaterListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
