/*
 * Dialog button listener that finishes the given main activity, whichever button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

import com.torlanix.MainActivity;

public final
class MainActivityFinishListener
        implements DialogInterface.OnClickListener
{
    private MainActivity activity;

    public MainActivityFinishListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
