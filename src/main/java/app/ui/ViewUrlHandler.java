/*
 * Hands the parsed link to the system with ACTION_VIEW so whatever app handles that URI opens it;
 * fragment and webView are not used.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

public final class ViewUrlHandler implements UrlHandler {
    @Override
    public final void handle(FragmentActivity activity, BaseFragment fragment, WebView webView, String url) {
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }
}
