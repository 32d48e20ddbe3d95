/*
 * Instantiates the fragment class named by the targetName extra with the targetArguments extra,
 * requires it to be a BaseFragment, and shows it in content_frame without a back-stack entry. Back
 * presses and the toolbar button first let an AdTrackingFragment consume them through check(). The
 * back key also steps the WebView back through ValidationCallback before leaving the activity. The
 * refresh menu item reloads a RefreshCallback fragment.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.torlanix.shop.s001042.R;

/**
 * Hosts a Fragment that can be launched with standard Android intents.
 */
public class SecondaryActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.content_holder);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("");
		this.setSupportActionBar(toolbar);
		this.getSupportActionBar().setDisplayShowHomeEnabled(true);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationIcon(R.drawable.btn_navi_cancel);
		toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(this));

		final String targetName = this.getIntent().getStringExtra("com.torlanix.extra.targetName");

		Bundle targetArguments = this.getIntent().getBundleExtra("com.torlanix.extra.targetArguments");
		// Missing arguments become an empty Bundle, so putShowAsBack always has one to write to.
		if (targetArguments == null)
		{
			targetArguments = new Bundle();
		}

		ActionBarHelper.putShowAsBack(targetArguments);
		Fragment fragment = Fragment.instantiate(this, targetName, targetArguments);

		// Checked after instantiation; any other fragment type stops the activity with a
		// RuntimeException.
		if ((fragment instanceof BaseFragment) == false)
		{
			throw new RuntimeException("\u5fc5\u9808\u662fWebViewWithControlsFragment \u624d\u80fd\u4f7f\u7528\u8a72Activity");
		}

		FragmentNavigator navigator = FragmentNavigator.create();
		navigator.fragment = fragment;
		navigator.containerId = R.id.content_frame;
		// Because the fragment is not on the back stack, backing out finishes the activity instead
		// of popping to an empty container.
		navigator.addToBackStack = false;
		navigator.enterAnim = R.anim.enter_right;
		navigator.exitAnim = R.anim.leave_left;
		navigator.popEnterAnim = R.anim.enter_left;
		navigator.popExitAnim = R.anim.leave_right;
		navigator.navigate(this);
	}

	@Override
	public void onBackPressed()
	{
		FragmentManager fm = this.getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.content_frame);

		// A true check() from an AdTrackingFragment means it consumed the back press.
		if (fragment != null &&
			fragment instanceof AdTrackingFragment &&
			((Predicate2)fragment).check())
		{
			return;
		}

		if (fragment instanceof ValidationCallback)
		{
			ValidationCallback validationCallback = (ValidationCallback)fragment;
			// isValid is true while the WebView can go back, so back walks the page history and
			// leaves only from the first page.
			if (validationCallback.isValid())
			{
				validationCallback.reset();
				return;
			}
		}

		super.onBackPressed();
	}

	/**
	 * Back navigation that skips this activity's own fragment checks.
	 */
	void superOnBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.webview_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.action_refresh:
			{
				FragmentManager fm = this.getSupportFragmentManager();
				Fragment fragment = fm.findFragmentById(R.id.content_frame);

				if (fragment != null &&
					fragment instanceof RefreshCallback)
				{
					((RefreshCallback)fragment).refresh();
				}

				break;
			}
		}
		
		// Returned through super so other items still get the default handling.
		return super.onOptionsItemSelected(item);
	}
}
