package app.ui;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

/**
 * Delegates to SalePageClickHandler.openUrl; the fragment and WebView are ignored.
 */
public final class BrowserUrlHandler implements UrlHandler {
    @Override
    public final void handle(FragmentActivity activity, BaseFragment fragment, WebView webView, String url) {
        SalePageClickHandler.openUrl(activity, url);
    }
}
