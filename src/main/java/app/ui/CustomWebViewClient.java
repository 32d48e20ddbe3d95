/*
 * WebViewClient for a ProductWebViewHolder that blocks link navigation and asks the holder's
 * RecyclerView to lay out again once a page finishes loading.
 */
package app.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CustomWebViewClient extends WebViewClient {
	private ProductWebViewHolder callback;

	CustomWebViewClient(ProductWebViewHolder paramProductWebViewHolder) {
		this.callback = paramProductWebViewHolder;
	}


	@Override
	public final boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {
        // Returning true tells the WebView the URL was handled elsewhere, and nothing else is done
        // here, so tapped links do not load.
        return true;
	}

    @Override
    public final void onPageStarted(WebView paramWebView, String paramString,
            Bitmap paramBitmap) {
        super.onPageStarted(paramWebView, paramString, paramBitmap);
    }

    @Override
    public final void onPageFinished(WebView paramWebView, String paramString) {
        super.onPageFinished(paramWebView, paramString);
        // A loaded page can change the web view's height, so requesting layout lets the
        // RecyclerView re-measure its rows.
        this.callback.recyclerView.requestLayout();
    }
}
