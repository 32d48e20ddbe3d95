/*
 * Redirects to the calling fragment's class with the link stored under the URL argument key that
 * BaseFragment.onCreate reads.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

/**
 * User must be logged in to view.
 */
public final class LoginRequiredUrlAction implements UrlAction
{
	@Override
	public final void handle(FragmentActivity activity, BaseFragment f, WebView view, String url)
	{
		Bundle params = new Bundle();
		params.putString("com.torlanix.extra.url", url);

		// A null fragment passes a null class name to the redirect builder.
		String className = f != null ? f.getClass().getName() : null;
		AppHelper.buildClassRedirectWithBundle(className, params, false).navigate(activity);
	}
}
