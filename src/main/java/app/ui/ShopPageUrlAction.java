/*
 * Launches the shop app for the id when its package is installed, otherwise opens the store page
 * for that id; mallhome links pass id 0.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

public final class ShopPageUrlAction implements UrlAction
{
	private int shopId;

	public ShopPageUrlAction(int shopId)
	{
		this.shopId = shopId;
	}

	@Override
	public final void handle(FragmentActivity activity, BaseFragment f, WebView view, String url)
	{
		int id = this.shopId;
		String packageName = ShopAppLauncher.getShopPackageName(id);
		if (ShopAppLauncher.isPackageInstalled(packageName))
		{
			ShopAppLauncher.launchShopApp(activity, id, null);
			return;
		}

		ShopAppLauncher.openMarket(activity, id);
	}
}
