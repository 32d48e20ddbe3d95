/*
 * Opens the shop home page for the ShopId of the SalePageData given at construction, starting from
 * the fragment's current activity on each click.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.salepage.SalePageData;

final class SalePageShopClickListener
  implements View.OnClickListener
{
  private ProductInfoFragment fragment;
  private SalePageData salePageData;

  SalePageShopClickListener(ProductInfoFragment paramProductInfoFragment, SalePageData paramSalePageData)
  {
    this.fragment = paramProductInfoFragment;
    this.salePageData = paramSalePageData;
  }

  public final void onClick(View paramView)
  {
    AppHelper.startShopHome(this.fragment.getActivity(), this.salePageData.ShopId);
  }
}
