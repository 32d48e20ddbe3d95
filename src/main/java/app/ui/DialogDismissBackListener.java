/*
 * Dialog button handler that closes the dialog and then performs a back press on the host
 * fragment's activity.
 */
package app.ui;

import android.content.DialogInterface;

final class DialogDismissBackListener implements DialogInterface.OnClickListener {
    private ChangePasswordFragment host;

    DialogDismissBackListener(ChangePasswordFragment l) {
        this.host = l;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // The dialog is dismissed before the back press runs.
        dialog.dismiss();
        host.activity7.onBackPressed();
    }
}
