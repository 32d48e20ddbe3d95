/*
 * WebView client that sends link loads through the app's URL resolver. If AppHelper.getComponent
 * returns a resolver and it maps the URL to a Navigator, the navigator runs and the WebView does
 * not load the page.
 */
package app.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torlanix.product.productplus.ProductPlusWebActivity;

public final class ProductPlusWebViewClient extends WebViewClient {
    private ProductPlusWebActivity activity;

    public ProductPlusWebViewClient(ProductPlusWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        UrlResolver resolver = AppHelper.getComponent(activity);
        boolean ret = false;
        if (resolver != null) {
            Navigator nav = resolver.resolveUrl(url);
            if (nav != null) {
                nav.navigate(activity);
                ret = true;
            }
        }
        // false lets the WebView load the URL itself when there is no resolver or no navigator.
        return ret;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
