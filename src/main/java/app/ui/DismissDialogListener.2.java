package app.ui;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses the dialog.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {

    private LoginFragment fragment;

    DismissDialogListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
