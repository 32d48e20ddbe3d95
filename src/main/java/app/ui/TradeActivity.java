/*
 * Fragment for the trade order list. After the base onCreate runs, it sets the page URL and title
 * and shows that title in the action bar through ActionBarHelper.
 */
package app.ui;

import android.os.Bundle;

import com.torlanix.shop.s001042.R;

public class TradeActivity extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.url = AppConfig.getTradesOrderListUrl();

        super.title = this.getString(R.string.actionbar_title_trade);

        ActionBarHelper.setCustomTitle(super.title, super.activity);
    }
}
