/*
 * Base for fragments hosted by an AppCompatActivity that share toolbar handling. onCreate reads an
 * ActionBarHelper mode from the fragment arguments, and onResume applies it to the attached
 * activity. onOptionsItemSelected turns the home item into a back press when the mode is
 * ShowAsBack. onAttach stores the activity and onDetach clears it, so the activity field is only
 * non-null between those calls. Subclasses supply wrapMenu, and its result is kept in optionsMenu
 * each time the options menu is created.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public abstract class BaseToolbarFragment extends Fragment {
    public AppCompatActivity activity;
    public ToolbarMenuActions optionsMenu;
    public ActionBarHelper toolbarHelper = new ActionBarHelper(ActionBarHelper.ActionBarMode.KeepOriginal);

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.toolbarHelper.readMode(getArguments(), this);
        setHasOptionsMenu(true);
    }
    public void onResume() {
        super.onResume();
        this.toolbarHelper.applyMode(this, this.activity);
    }
    public void onStop() {
        super.onStop();
        AppHelper.setScreenName2(null);
    }
    public void onAttach(Activity activity) {
        if (!(activity instanceof AppCompatActivity)) {
            throw new IllegalStateException(getClass().getSimpleName() + " must be attached to a AppCompatActivity.");
        }
        this.activity = ((AppCompatActivity) activity);

        super.onAttach(activity);
    }
    public void onDetach() {
        this.activity = null;
        super.onDetach();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (this.toolbarHelper.mode == ActionBarHelper.ActionBarMode.ShowAsBack
                && item.getItemId() == android.R.id.home) {
            this.activity.onBackPressed();
            return true;
        }

        // Every other item returns false, so normal menu processing continues and the host
        // activity or other fragments can still handle it.
        return false;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        this.optionsMenu = wrapMenu(menu);
    }
    public abstract ToolbarMenuActions wrapMenu(Menu menu);
}
