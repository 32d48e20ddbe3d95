/*
 * Dialog button listener that finishes the activity hosting the RefereeFragment, whatever button
 * was pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class FinishDialogClickListener implements DialogInterface.OnClickListener {
    private RefereeFragment owner;

    FinishDialogClickListener(RefereeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.getActivity().finish();
    }
}
