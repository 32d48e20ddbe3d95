/*
 * Opens a web page for the shop of the given SalePageData, filling the shop introduction URL
 * template with the ShopId and the number 3 as its two arguments.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.salepage.SalePageData;

final class ShopUrlClickListener2
  implements View.OnClickListener
{
  private ProductInfoFragment fragment;
  private SalePageData salePageData;

  ShopUrlClickListener2(ProductInfoFragment paramProductInfoFragment, SalePageData paramSalePageData)
  {
    this.fragment = paramProductInfoFragment;
    this.salePageData = paramSalePageData;
  }

  public final void onClick(View paramView)
  {
    AppHelper.startWebPage(this.fragment.getActivity(), String.format(AppConfig.getShopIntroduceTemplateUrl(), new Object[] { Integer.valueOf(this.salePageData.ShopId), Integer.valueOf(3) }));
  }
}
