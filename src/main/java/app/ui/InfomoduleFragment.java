package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Web page of the shop's articles, albums and videos (the "com.torlanix.extra.url" argument).
 * Links the app can show natively open the native page instead (InfomoduleWebViewClient); other
 * links load in the page.
 */
public class InfomoduleFragment extends BaseFragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Replaces BaseFragment's client, so shop links go through the URL resolver.
		webView.setWebViewClient(new InfomoduleWebViewClient(this));
		return view;
	}
}
