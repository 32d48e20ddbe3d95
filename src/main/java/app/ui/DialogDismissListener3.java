/*
 * Dialog button handler that dismisses its dialog whichever button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class DialogDismissListener3 implements DialogInterface.OnClickListener {
    private DialogFragmentHelper owner;

    DialogDismissListener3(DialogFragmentHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int that) {
        dialogInterface.dismiss();
    }
}
