/*
 * Click listener for a ProductPlusWebActivity. Each click zooms the activity's WebView in by one
 * step and then passes ui_action, btn_press and a label from a string resource to
 * AppHelper.sendEvent.
 */
package app.ui;

import android.view.View;

import com.torlanix.product.productplus.ProductPlusWebActivity;
import com.torlanix.shop.s001042.R;

public final class ZoomInClickListener implements View.OnClickListener {
    private ProductPlusWebActivity webActivity;

    public ZoomInClickListener(ProductPlusWebActivity activity) {
        webActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The WebView is fetched through a static accessor that takes the activity, not through a
        // field of this listener.
        ProductPlusWebActivity.getWebView(webActivity).zoomIn();
        AppHelper.sendEvent("ui_action", "btn_press",
                webActivity.getString(R.string.product_plus_ga_event_html_scale));
    }
}
