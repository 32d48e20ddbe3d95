/*
 * Dialog button listener that closes the dialog it was clicked in, whatever button index arrives,
 * without going through its DialogFragmentHelper.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
    private DialogFragmentHelper owner;

    DismissClickListener(DialogFragmentHelper owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        paramDialogInterface.dismiss();
    }
}
