/*
 * Dialog button listener for the login activity that dismisses the clicked dialog and does nothing
 * else, whichever button index is passed.
 */
package app.ui;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {

    CancelDialogClickListener(LoginActivity container) {
        this.owner = container;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private LoginActivity owner;
}
