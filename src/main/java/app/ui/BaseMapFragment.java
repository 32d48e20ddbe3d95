/*
 * Map fragment that applies an ActionBarHelper mode read from its arguments, and turns the home
 * button into a back press when that mode is ShowAsBack. The hosting activity is cached between
 * onAttach and onDetach for these calls. A CartSearchMenu wraps each options menu the fragment
 * creates.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.android.gms.maps.SupportMapFragment;

public class BaseMapFragment extends SupportMapFragment
{

    protected CartSearchMenu optionsMenu;

    private ActionBarHelper navigationHelper = new ActionBarHelper(ActionBarHelper.ActionBarMode.KeepOriginal);
    AppCompatActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        Bundle arguments = this.getArguments();
        this.navigationHelper.readMode(arguments, this);

        setHasOptionsMenu(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        ActionBarHelper navigationHelper = this.navigationHelper;
        AppCompatActivity activity = this.activity;
        // Home is handled only in ShowAsBack mode; any other item, or home in another mode,
        // returns false so other handlers can take it.
        if (item.getItemId() == android.R.id.home && navigationHelper.mode == ActionBarHelper.ActionBarMode.ShowAsBack)
        {
            activity.onBackPressed();
            return true;
        }

        return false;
    }

    @Override
    public void onAttach(Activity activity)
    {
        // A host that is not an AppCompatActivity fails at once, before the cast below.
        if (!(activity instanceof AppCompatActivity))
        {
            throw new IllegalStateException(this.getClass().getSimpleName() + " must be attached to a FragmentActivity!");
        }

        this.activity = (AppCompatActivity)activity;
        super.onAttach(activity);
    }

    @Override
    public void onDetach()
    {
        this.activity = null;
        super.onDetach();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The mode is reapplied on every resume, using the activity cached in onAttach.
        this.navigationHelper.applyMode(this, this.activity);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        this.optionsMenu = new CartSearchMenu(menu);
    }
}
