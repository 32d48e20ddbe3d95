/*
 * Wraps a sale page and its label as one list entry, whose view type is the salepage_list view id.
 */
package app.ui;

import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.shop.s001042.R;

public final class SalePageListItem<T extends SalePageShort> implements ViewTypeProvider<SalePageShort> {
  public SalePageShort salePage;
  public String label;

  public SalePageListItem(T salepage, String label) {
    this.salePage = salepage;
    this.label = label;
  }

  @Override
  public final int getViewId() {
    return R.id.salepage_list;
  }
}
