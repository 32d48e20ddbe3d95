/*
 * Click handler that scrolls the ProductPlusActivity product list back to its first item and then
 * reports the press as a ui_action analytics event.
 */
package app.ui;

import android.view.View;

import com.torlanix.product.productplus.ProductPlusActivity;
import com.torlanix.shop.s001042.R;

public final class BackToTopClickListener implements View.OnClickListener {
    private ProductPlusActivity activity;

    public BackToTopClickListener(ProductPlusActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        ProductPlusActivity.getRecyclerView(this.activity).scrollToPosition(0);
        AppHelper.sendEvent("ui_action", "btn_press", activity.getString(R.string.product_plus_ga_event_back_to_top));
    }
}
