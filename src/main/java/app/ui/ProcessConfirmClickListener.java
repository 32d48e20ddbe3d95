package app.ui;

import android.content.DialogInterface;

/**
 * Confirm button of the phone verification error dialog: only closes the dialog, so the user can
 * type the code again (the other button asks for a new code).
 */
final class ProcessConfirmClickListener implements DialogInterface.OnClickListener {
    private AnimatorEndDialogListener owner;

    ProcessConfirmClickListener(AnimatorEndDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
