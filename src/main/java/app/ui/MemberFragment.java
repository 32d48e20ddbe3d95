/*
 * Shows the privacy URL with the privacy title; url is set before super.onCreate so an argument
 * URL still wins.
 */
package app.ui;

import android.os.Bundle;

import com.torlanix.shop.s001042.R;

public class MemberFragment extends BaseFragment
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		url = AppConfig.getPrivacyUrl();
		super.onCreate(savedInstanceState);
		ActionBarHelper.setCustomTitle(getString(R.string.actionbar_title_privacy),activity);
	}
}
