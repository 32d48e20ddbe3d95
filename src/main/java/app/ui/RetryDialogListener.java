package app.ui;

import android.content.DialogInterface;

/**
 * Confirm button of the dialog shown when no more verify codes may be resent; it closes the
 * dialog and leaves the page as showRetryDialog set it.
 */
final class RetryDialogListener implements DialogInterface.OnClickListener {
    private final PhoneVerifyFragment owner;

    RetryDialogListener(PhoneVerifyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
