/*
 * Dialog button listener that, whichever button was pressed, asks the host's activity to finish
 * and then starts the main activity from that same activity.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

final class FinishAndRestartListener implements DialogInterface.OnClickListener
{
    private DialogHost fragment;

    FinishAndRestartListener(DialogHost fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        fragment.getActivity().finish();
        AppHelper.startMainActivity((Context)fragment.getActivity());
    }
}
