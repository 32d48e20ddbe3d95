/*
 * Dialog button handler that only dismisses its dialog, whatever button index it receives.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissDialogListener4 implements DialogInterface.OnClickListener {

    private PhoneVerifyFragment owner;

    DismissDialogListener4(PhoneVerifyFragment owner) {
        this.owner  = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

}
