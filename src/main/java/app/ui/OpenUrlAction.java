/*
 * With no resolver it does nothing. Otherwise a link the resolver maps opens natively, a ref path
 * opens as a sale page, and anything else redirects to BaseFragment with the link under the URL
 * argument key that onCreate reads.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

/**
 * Handles a URL based on rules in the UrlResolver and AppHelper.
 */
public final class OpenUrlAction implements UrlAction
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
		if (navigator != null)
		{
			navigator.navigate(activity);
		}
		else if (AppHelper.isRefPath(url, false))
		{
			SalePageClickHandler.openUrl(activity, url);
		}
		else
		{
			Bundle params = new Bundle();
			params.putString("com.torlanix.extra.url", url);
			AppHelper.buildClassRedirect(BaseFragment.class, params).navigate(activity);
		}
	}
}
