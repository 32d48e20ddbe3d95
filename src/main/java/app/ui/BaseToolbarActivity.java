/*
 * Base activity that keeps its toolbar mode in an ActionBarHelper and sets or clears the analytics
 * screen name. The mode starts as ShowAsHome in onCreate. It becomes ShowAsBack once
 * setToolbarBackNavigation sets the navigation icon to trigger a back press.
 */
package app.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

public abstract class BaseToolbarActivity extends BaseActivity {
    private ActionBarHelper toolbarHelper = new ActionBarHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.toolbarHelper.mode = ActionBarHelper.ActionBarMode.ShowAsHome;
    }

    public void setActionBarWithCustomView(View v) {
        // setDisplayOptions replaces every display flag, so only 16 (DISPLAY_SHOW_CUSTOM) stays
        // set and the custom view is shown without the other options.
        this.getSupportActionBar().setDisplayOptions(16);
        ActionBarHelper.setCustomView2(v, this);
    }

    public final void setToolbarBackNavigation(Toolbar toolbar) {
        ActionBar actionBar = this.getSupportActionBar();
        // Both flags are set together so the home button is enabled and shown as an up arrow.
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        this.toolbarHelper.mode = ActionBarHelper.ActionBarMode.ShowAsBack;
        toolbar.setNavigationOnClickListener(new ToolbarBackClickListener(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        AppHelper.setScreenName2(null);
    }

    public final void showMessage(String title) {
        AppHelper.setScreenName2(null);
    }

    public final void showToast(String title) {
        // The screen name is set first and the screen view is sent after it, while onStop clears
        // the name again.
        AppHelper.setScreenName2(title);
        AppHelper.sendScreenView();
    }
}
