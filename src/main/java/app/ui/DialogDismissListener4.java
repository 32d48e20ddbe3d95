/*
 * Dialog button handler that closes the dialog it is attached to, whichever button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class DialogDismissListener4 implements DialogInterface.OnClickListener {

    private LoginRegFragment owner;

    DialogDismissListener4(LoginRegFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
