/*
 * Dialog button handler that dismisses the dialog and does nothing else, whichever button was
 * pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class DialogDismissListener5 implements DialogInterface.OnClickListener {
    private ChangePasswordFragment activity;

    DialogDismissListener5(ChangePasswordFragment l) {
        this.activity = l;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
