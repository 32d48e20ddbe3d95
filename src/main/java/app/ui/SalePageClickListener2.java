/*
 * Opens ProductTabActivity for the clicked sale page: onClick reads the SalePageShort stored as
 * the clicked view's tag and passes its SalePageId with the Shop category type as extras.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.product.ProductTabActivity;

final class SalePageClickListener2
  implements View.OnClickListener
{
  private ProductInfoFragment fragment;

  SalePageClickListener2(ProductInfoFragment paramProductInfoFragment)
  {
    this.fragment = paramProductInfoFragment;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.fragment.getActivity(), ProductTabActivity.class);
    // The view's tag must be a SalePageShort; any other tag throws here, and a missing tag gives
    // null, which fails on the next read.
    SalePageShort localSalePageShort = (SalePageShort)paramView.getTag();
    Bundle localBundle = new Bundle();
    localBundle.putInt("com.torlanix.product.extra.salePageId", localSalePageShort.SalePageId);
    localBundle.putSerializable("com.torlanix.product.extra.categoryType", CategoryType.Shop);
    localIntent.putExtras(localBundle);
    this.fragment.startActivity(localIntent);
  }
}
