/*
 * Turns a click on an info-module element into navigation to that element's sale page through
 * AppHelper, and also offers openUrl to hand a link to an ACTION_VIEW activity. Clicks need the
 * host fragment from the package-private constructor, because its activity drives the navigation.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.torlanix.data.model.php.PhpInfomoduleItemElement;

public class SalePageClickHandler implements InfomoduleAdapter.InfomoduleActionListener
{

	private InfomoduleDetailFragment host;

	public SalePageClickHandler()
	{

	}

	/**
	 * Returns without acting when the parsed URI has no path.
	 */
	public static void openUrl(FragmentActivity context, String url)
	{
		Uri uri = Uri.parse(url);
		if (uri == null || uri.getPath() == null)
			return;

		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	SalePageClickHandler(InfomoduleDetailFragment host)
	{
		this.host = host;
	}

	@Override
	public final void onSalePageElementClick(PhpInfomoduleItemElement element)
	{
		FragmentActivity currentFragmentActivity = host.getActivity();

		// No article category is given, so -1 is passed; the category is Shop unless
		// UiHelper.isZero(1042) returns true, and then it is Mall.
		int artiCatId = -1;

		CategoryType shopCategoryType = CategoryType.Shop;

		if (UiHelper.isZero(1042))
		{
			shopCategoryType = CategoryType.Mall;
		}

		AppHelper.buildProductPlusNavigator(element.SalePageId, artiCatId, shopCategoryType)
				.navigate(currentFragmentActivity);

	}
}
