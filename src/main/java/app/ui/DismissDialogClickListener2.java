/*
 * Dialog button listener used by the login password fragment that simply dismisses the dialog,
 * whichever button triggered it.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissDialogClickListener2 implements DialogInterface.OnClickListener {

    DismissDialogClickListener2(LoginPasswordFragment container) {
        this.owner = container;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private LoginPasswordFragment owner;
}
