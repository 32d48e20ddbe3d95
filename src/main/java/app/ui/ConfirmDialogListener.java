package app.ui;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    private RefereeFragment owner;

    ConfirmDialogListener(RefereeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Ignores which button was pressed and always opens the location settings.
        RefereeFragment.access$4600(owner);
    }
}
