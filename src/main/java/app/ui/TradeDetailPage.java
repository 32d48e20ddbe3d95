/*
 * Sets only the trade-detail action-bar title after the base onCreate. No url is assigned here
 * before super.onCreate.
 */
package app.ui;

import android.os.Bundle;

import com.torlanix.shop.s001042.R;

/**
 * Trade detail page.
 */
public class TradeDetailPage extends BaseFragment {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    title = getString(R.string.actionbar_title_trade_detail);
    ActionBarHelper.setCustomTitle(title, activity);
  }

}
