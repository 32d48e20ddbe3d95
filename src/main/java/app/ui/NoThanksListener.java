package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * "No thanks" button of the rate dialog: stores "dontShowAgain", so the dialog never shows again.
 */
final class NoThanksListener implements DialogInterface.OnClickListener {
    private SharedPreferences.Editor editor;

    NoThanksListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (editor != null) {
            editor.putBoolean("dontShowAgain", true);
            editor.commit();
        }
        dialog.dismiss();
    }
}
