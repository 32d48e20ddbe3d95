/*
 * Dialog button handler that only dismisses the dialog; it uses neither the stored LoginFragment
 * nor the button index.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissClickListener5
implements DialogInterface.OnClickListener {
    private LoginFragment owner;

    DismissClickListener5(LoginFragment loginFragment) {
        this.owner = loginFragment;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
