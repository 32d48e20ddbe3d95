/*
 * Dialog button handler that closes the dialog, then passes the fragment's cellPhone value, read
 * at click time rather than at construction, to its presenter's onSelect.
 */
package app.ui;

import android.content.DialogInterface;

public final class ConfirmDialogClickListener3 implements DialogInterface.OnClickListener {

    ConfirmDialogClickListener3(LoginFragment loginFragment) {
        mF = loginFragment;
    }

    private LoginFragment mF;


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        mF.presenter.onSelect(mF.cellPhone);
    }

}
