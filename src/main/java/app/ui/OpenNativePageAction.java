/*
 * Resolves the link again through the activity's UrlResolver and navigates natively. With no
 * resolver or no matching navigator it does nothing.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

/**
 * Explicitly opens a given URL in a native page.
 */
public final class OpenNativePageAction implements UrlAction
{
	@Override
	public final void handle(FragmentActivity activity, BaseFragment f, WebView view, String url)
	{
		UrlResolver urlResolver = AppHelper.getComponent(activity);
		if (urlResolver == null)
		{
			return;
		}

		Navigator navigator = urlResolver.resolveUrl(url);
		if (navigator == null)
		{
			return;
		}

		navigator.navigate(activity);
	}
}
