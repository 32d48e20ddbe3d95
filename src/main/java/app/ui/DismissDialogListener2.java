/*
 * Dismisses the clicked dialog, whichever button was pressed. It serves as the confirm action of
 * the alert that ErrorDialogAnimatorListener shows.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    private ErrorDialogAnimatorListener owner;

    DismissDialogListener2(ErrorDialogAnimatorListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
