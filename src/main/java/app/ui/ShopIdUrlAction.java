/*
 * Reloads the link with shopId=1042 appended, e.g. .../CustomerServiceCenter becomes
 * .../CustomerServiceCenter?shopId=1042.
 */
package app.ui;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

public final class ShopIdUrlAction implements UrlAction
{
	@Override
	public final void handle(FragmentActivity activity, BaseFragment f, WebView view, String url)
	{
		Uri uri = Uri.parse(url).buildUpon()
				.appendQueryParameter("shopId", "1042")
				.build();
		view.loadUrl(uri.toString());
	}
}
