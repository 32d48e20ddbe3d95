/*
 * Handles a dialog button click by dismissing the dialog first and then asking the phone-verify
 * fragment to switch to a new LoginRegFragment; the button index is not consulted.
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    private PhoneVerifyFragment fragment;

    ConfirmDialogClickListener(PhoneVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        dialogInterface.dismiss();
        this.fragment.notifyFragmentChanged(LoginRegFragment.newInstance());
    }
}
