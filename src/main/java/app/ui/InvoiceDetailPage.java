/*
 * Sets only the invoice-detail action-bar title after the base onCreate. Unlike its sibling pages,
 * it assigns no url here.
 */
package app.ui;

import android.os.Bundle;

import com.torlanix.shop.s001042.R;

/**
 * Invoice detail page.
 */
public class InvoiceDetailPage extends BaseFragment {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    title = getString(R.string.actionbar_title_invoice_detail);
    ActionBarHelper.setCustomTitle(title, activity);
  }

}
