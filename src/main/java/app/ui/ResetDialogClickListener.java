package app.ui;

import android.content.DialogInterface;

final class ResetDialogClickListener implements DialogInterface.OnClickListener {

    ResetDialogClickListener(RefereeFragment container) {
        this.owner = container;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Commits the tapped position as the adapter's selection, then notifies the adapter so the
        // list redraws with it.
        this.owner.adapter.selectedPosition = this.owner.selectedPosition;
        this.owner.adapter.notifyDataSetChanged();
    }

    private RefereeFragment owner;
}
