/*
 * Returns to the app's MainActivity from a web link: builds an explicit intent for it, applies
 * fixed launch flags and starts it; url and webView are unused.
 */
package app.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.MainActivity;

public final class HomeUrlHandler implements UrlHandler {
    @Override
    public final void handle(FragmentActivity activity, BaseFragment fragment, WebView webView, String url) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(335544320);
        activity.startActivity(intent);
    }
}
