package app.ui;

import android.content.DialogInterface;

/**
 * Dismisses the dialog, then gives the password field its normal, masked state back.
 */
final class NetworkErrorListener implements DialogInterface.OnClickListener {

    private LoginPasswordFragment fragment;
    NetworkErrorListener(LoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.fragment.passwordInput.restoreMaskState();
    }
}
