package app.ui;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

public final class ShareUrlAction implements UrlAction
{
	@Override
	public final void handle(FragmentActivity activity, BaseFragment f, WebView view, String url)
	{
		SalePageClickHandler.openUrl(activity, ((BaseFragment.ShareContent) null).text);
	}
}
