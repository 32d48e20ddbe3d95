package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

/**
 * A shop link ("/ref/<id>/...") in a web page that has no native screen: it opens as a new web
 * page screen of the app, so back returns to the page it came from.
 */
public final class SalePageUrlAction implements UrlAction
{
	@Override
	public final void handle(FragmentActivity activity, BaseFragment f, WebView view, String url)
	{
		Bundle bundle = new Bundle();
		bundle.putString("com.torlanix.extra.url", url);
		AppHelper.buildClassRedirect(BaseFragment.class, bundle).navigate(activity);
	}
}
