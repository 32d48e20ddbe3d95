/*
 * Dialog button listener that dismisses the dialog and then calls onDialogDismissed on the login
 * fragment it holds, whichever button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener {
    private LoginRegFragment target;

    DismissClickListener2(LoginRegFragment login) {
        this.target = login;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.target.onDialogDismissed();
    }
}
