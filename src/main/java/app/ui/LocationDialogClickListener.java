package app.ui;

import android.content.DialogInterface;

final class LocationDialogClickListener implements DialogInterface.OnClickListener {

    LocationDialogClickListener(RefereeFragment container) {
        this.owner = container;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The GPS prompt is marked as shown before the plain list is shown from the last location
        // response, which must be non-null by this point.
        RefereeFragment.access$5600(this.owner, true);
        RefereeFragment.access$5400(this.owner, this.owner.refereeLocationList.getDatum().LocationList);
    }

    private RefereeFragment owner;
}
