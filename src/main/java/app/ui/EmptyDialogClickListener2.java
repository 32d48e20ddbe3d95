/*
 * Dialog button handler whose click does nothing, so pressing that button runs no app code.
 */
package app.ui;

import android.content.DialogInterface;

final class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {
    private DialogHost owner;

    EmptyDialogClickListener2(DialogHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int that) {
    }
}
