/*
 * Dialog button handler that cancels the dialog it was clicked in. Cancelling, unlike a plain
 * dismiss, also fires any cancel listener set on that dialog.
 */
package app.ui;

import android.content.DialogInterface;

final class DialogCancelListener implements android.content.DialogInterface.OnClickListener
{
    private ActionController parent;

    DialogCancelListener(ActionController paramActionController)
    {
        this.parent = paramActionController;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        paramDialogInterface.cancel();
    }
}
