/*
 * Click handler that zooms the activity's WebView out one step. It then sends a button-press
 * analytics event labelled with a string resource.
 */
package app.ui;

import android.view.View;

import com.torlanix.product.productplus.ProductPlusWebActivity;
import com.torlanix.shop.s001042.R;

public final class ProductPlusZoomOutListener implements View.OnClickListener {
    private ProductPlusWebActivity activity;

    public ProductPlusZoomOutListener(ProductPlusWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ProductPlusWebActivity.getWebView(activity).zoomOut();
        AppHelper.sendEvent("ui_action", "btn_press", activity.getString(R.string.product_plus_ga_event_html_scale));
    }
}
