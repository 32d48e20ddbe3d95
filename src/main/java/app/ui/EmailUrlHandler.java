/*
 * Passes the parsed link in an ACTION_SENDTO intent so an app handling its scheme can compose a
 * message; when no app can take it, the error is swallowed and nothing happens.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

public final class EmailUrlHandler implements UrlHandler {
    @Override
    public final void handle(FragmentActivity activity, BaseFragment fragment, WebView webView, String url) {
        try {
            activity.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No installed app can handle the link; nothing to open.
        }
    }
}
