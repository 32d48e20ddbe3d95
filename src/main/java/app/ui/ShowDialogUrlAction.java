/*
 * Navigates through UiHelper to a LoginStep holding MallMainFragment when UiHelper.isZero(1042) is
 * true, else ShopMainFragment.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

public final class ShowDialogUrlAction implements UrlAction
{
	@Override
	public final void handle(FragmentActivity activity, BaseFragment f, WebView view, String url)
	{
		LoginStep step = new LoginStep(activity);
		step.fragment = UiHelper.isZero(1042) ? new MallMainFragment() : new ShopMainFragment(); 

		UiHelper.navigateToPage(activity, step);
	}
}
