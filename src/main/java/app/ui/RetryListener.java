package app.ui;

import android.content.DialogInterface;

/**
 * Dismisses the dialog, then gives the password field its normal, masked state back.
 */
final class RetryListener implements DialogInterface.OnClickListener {

    private LoginPasswordFragment fragment;
    RetryListener(LoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.fragment.passwordInput.restoreMaskState();
    }
}
