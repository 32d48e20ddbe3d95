/*
 * Dialog button listener that dismisses the dialog whichever button was pressed, without looking
 * at the which argument.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissDialogListener3 implements DialogInterface.OnClickListener {

    private BaseFragment2 owner;

    DismissDialogListener3(BaseFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
