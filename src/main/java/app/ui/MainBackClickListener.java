/*
 * Click listener that routes a tap on a view to the main activity's back handling, the same path
 * the system back key uses.
 */
package app.ui;

import android.view.View;

import com.torlanix.MainActivity;

public final
class MainBackClickListener
        implements View.OnClickListener
{
    private MainActivity activity;

    public MainBackClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onBackPressed();
    }
}
