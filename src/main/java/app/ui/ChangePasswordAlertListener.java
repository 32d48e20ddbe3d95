package app.ui;

import android.content.DialogInterface;

/**
 * Confirm button of the alert that Facebook members get instead of the change-password page. It
 * only closes the alert.
 */
final class ChangePasswordAlertListener implements DialogInterface.OnClickListener {

    private ChangePasswordClickListener parent;

    ChangePasswordAlertListener(ChangePasswordClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
