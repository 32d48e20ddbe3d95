package app.ui;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

/**
 * Handles "analytics:" links of web pages, which ask the app to send a GA hit instead of loading
 * a page: analytics://event?category=..&action=..&label=.. sends an event, and
 * analytics://screen?name=.. a screen view.
 */
public final class AnalyticsUrlAction implements UrlAction {
    @Override
    public final void handle(FragmentActivity activity, BaseFragment fragment, WebView webView, String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if ("screen".equals(host)) {
            String name = uri.getQueryParameter("name");
            if (name != null) {
                AppHelper.setScreenName2(name);
                AppHelper.sendScreenView();
            }
        } else {
            String category = uri.getQueryParameter("category");
            String action = uri.getQueryParameter("action");
            // An event needs both a category and an action; the label may be missing.
            if (category != null && action != null) {
                AppHelper.sendEvent(category, action, uri.getQueryParameter("label"));
            }
        }
    }
}
