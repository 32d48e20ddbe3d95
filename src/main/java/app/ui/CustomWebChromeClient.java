/*
 * WebChromeClient for a ProductWebViewHolder whose only override, onRequestFocus, does nothing
 * when a page asks for focus.
 */
package app.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class CustomWebChromeClient extends WebChromeClient {
    private ProductWebViewHolder callback;

    CustomWebChromeClient(ProductWebViewHolder paramProductWebViewHolder) {
        this.callback = paramProductWebViewHolder;
    }

    @Override
	public final void onRequestFocus(WebView paramWebView) {
	}
}
