/*
 * Dialog button handler that closes the dialog whichever button was pressed; it keeps the
 * CardSubmitClickListener passed to it.
 */
package app.ui;

import android.content.DialogInterface;

final class ShareDialogDismissListener implements DialogInterface.OnClickListener {

    private CardSubmitClickListener owner;

    ShareDialogDismissListener(CardSubmitClickListener assistant) {
        owner = assistant;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
