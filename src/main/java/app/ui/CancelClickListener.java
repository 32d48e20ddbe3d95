/*
 * Listener for the cancel button of the remove-shop confirmation dialog. It takes no action beyond
 * the dialog's default dismissal.
 */
package app.ui;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    private RemoveShopClickListener parent;

    CancelClickListener(RemoveShopClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
