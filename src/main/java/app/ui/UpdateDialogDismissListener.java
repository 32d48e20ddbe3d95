/*
 * Positive-button listener for the coupon source update dialog; it only dismisses the dialog and
 * leaves the user on the current screen.
 */
package app.ui;

import android.content.DialogInterface;

final class UpdateDialogDismissListener implements DialogInterface.OnClickListener {

    UpdateDialogDismissListener(CouponSourceClickListener container) {
        this.owner = container;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private CouponSourceClickListener owner;
}
