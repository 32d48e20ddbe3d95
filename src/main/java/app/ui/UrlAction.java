package app.ui;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

/**
 * What a web view does with a link it intercepts. BaseFragment.WebClient picks one per link; an
 * exception thrown here lets the web view load the link itself.
 */
public interface UrlAction {
    void handle(FragmentActivity activity, BaseFragment fragment, WebView webView, String url) throws Exception;
}
