/*
 * Sends the parsed URL in an ACTION_DIAL intent, which opens the dialer with the number shown but
 * does not place the call.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

public final class DialUrlHandler implements UrlHandler {
    @Override
    public final void handle(FragmentActivity activity, BaseFragment fragment, WebView webView, String url) {
        activity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(url)));
    }
}
