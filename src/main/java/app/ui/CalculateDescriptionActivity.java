/*
 * Shows a static help screen. onCreate installs the toolbar as the action bar, sets a custom title
 * and back navigation, and puts an HTML string resource into the only text view. onStart sends a
 * fixed screen name and a screen view each time the activity becomes visible.
 */
package app.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.TextView;

import com.torlanix.shop.s001042.R;

public class CalculateDescriptionActivity extends BaseToolbarActivity {
    private TextView descriptionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.shoppingcart_calculate_description_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This runs after setSupportActionBar, so the display options apply to the toolbar
        // installed just above.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ActionBarHelper.setCustomTitle(this.getString(R.string.shoppingcart_select_coupon_calculate_method), this);
        this.setToolbarBackNavigation(toolbar);
        descriptionText = (TextView) findViewById(R.id.shoppingcart_calculate_textview);
        // Html.fromHtml turns the markup in the string resource into styled text, so its tags show
        // as formatting and not as literal text.
        descriptionText.setText(Html.fromHtml(this.getString(R.string.select_coupon_caculate_description)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppHelper.setScreenName2("\u4efb\u9078\u512a\u60e0\u8aaa\u660e\u9801");
        AppHelper.sendScreenView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
