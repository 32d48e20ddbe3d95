/*
 * List-fragment base with the same toolbar lifecycle as BaseToolbarFragment. The ActionBarHelper
 * mode starts as KeepOriginal, is read from the arguments in onCreate and is applied to the
 * activity in onResume. A home click in ShowAsBack mode calls the activity's onBackPressed. The
 * activity reference is held only from onAttach to onDetach, and attaching to anything other than
 * an AppCompatActivity throws IllegalStateException. Each time the options menu is created, it is
 * wrapped in a new CartSearchMenu.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class BaseToolbarListFragment extends ListFragment {
    private ActionBarHelper toolbarHelper = new ActionBarHelper(ActionBarHelper.ActionBarMode.KeepOriginal);
    public AppCompatActivity activity;
    public CartSearchMenu optionsMenu;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.toolbarHelper.readMode(getArguments(), this);
        setHasOptionsMenu(true);
    }

    public void onAttach(Activity activity) {
        if (!(activity instanceof AppCompatActivity)) {
            throw new IllegalStateException(getClass().getSimpleName() + " must be attached to a AppCompatActivity.");
        }
        this.activity = ((AppCompatActivity) activity);

        // The activity field is assigned before super.onAttach runs, and only after the type check
        // has passed.
        super.onAttach(activity);
    }

    public void onDetach() {
        this.activity = null;
        super.onDetach();
    }

    public void onResume() {
        super.onResume();
        this.toolbarHelper.applyMode(this, this.activity);
    }

    public void onStop() {
        super.onStop();
        AppHelper.setScreenName2(null);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (this.toolbarHelper.mode == ActionBarHelper.ActionBarMode.ShowAsBack
                && item.getItemId() == android.R.id.home) {
            this.activity.onBackPressed();
            return true;
        }

        return false;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        this.optionsMenu = new CartSearchMenu(menu);
    }
}
