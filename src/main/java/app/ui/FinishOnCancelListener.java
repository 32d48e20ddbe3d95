/*
 * Dialog cancel listener that finishes the given MainActivity whenever the dialog is cancelled,
 * for example by the back key.
 */
package app.ui;

import android.content.DialogInterface;

import com.torlanix.MainActivity;

public final class FinishOnCancelListener
    implements DialogInterface.OnCancelListener
{
    public FinishOnCancelListener(MainActivity activity)
    {
        this.activity = activity;
    }
    public final void onCancel(DialogInterface dialog)
    {
        activity.finish();
    }
    private MainActivity activity;
}
