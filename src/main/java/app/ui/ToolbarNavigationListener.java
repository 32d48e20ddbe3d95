/*
 * Handles the toolbar navigation button in SecondaryActivity. An AdTrackingFragment may consume
 * the click through check(); otherwise the activity's plain back handling runs.
 */
package app.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.torlanix.shop.s001042.R;

final class ToolbarNavigationListener implements View.OnClickListener
{
	private SecondaryActivity activity;

	ToolbarNavigationListener(SecondaryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		FragmentManager fm = activity.getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.content_frame);

		if (fragment != null &&
			fragment instanceof AdTrackingFragment &&
			((Predicate2)fragment).check())
		{
			return;
		}

		// Skips the WebView history step in SecondaryActivity.onBackPressed, so the button leaves
		// even when the WebView could go back.
		this.activity.superOnBackPressed();
	}
}
