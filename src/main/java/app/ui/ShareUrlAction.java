/*
 * Opens the share text, that is, the shown page URL with the share marker removed, through
 * SalePageClickHandler and ignores the clicked link.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

public final class ShareUrlAction implements UrlAction
{
	private final BaseFragment.ShareContent shareContent;

	ShareUrlAction(BaseFragment.ShareContent shareContent)
	{
		this.shareContent = shareContent;
	}

	@Override
	public final void handle(FragmentActivity activity, BaseFragment f, WebView view, String url)
	{
		SalePageClickHandler.openUrl(activity, this.shareContent.text);
	}
}
