package app.ui;

import android.content.DialogInterface;

final class LocationDialogClickListener implements DialogInterface.OnClickListener {

    LocationDialogClickListener(RefereeFragment container) {
        this.owner = container;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Loading is switched on before the list is replaced from the last location response,
        // which must be non-null by this point.
        this.owner.setLocationLoading(true);
        this.owner.locationList = this.owner.locationResponse.getDatum().LocationList;
    }

    private RefereeFragment owner;
}
