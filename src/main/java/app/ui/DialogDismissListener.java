/*
 * A dialog button handler that closes the dialog whichever button was pressed, ignoring the button
 * id, so it suits cancel-style buttons on any dialog.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * Dialog button listener that only dismisses the dialog.
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {

    private AnimationEndDialogListener2 dialogHost;

    DialogDismissListener(AnimationEndDialogListener2 dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
