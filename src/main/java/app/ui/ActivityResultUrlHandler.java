/*
 * Ends a web flow: a fragment with a target fragment reports back to it; otherwise the app reopens
 * the main activity and then the shopping cart.
 */
package app.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

public final class ActivityResultUrlHandler implements UrlHandler {
    @Override
    public final void handle(FragmentActivity activity, BaseFragment fragment, WebView webView, String url) {
        // With a target, onActivityResult gets request code 0, result code 1 and no data, and no
        // activity is started.
        boolean hasTarget = fragment.getTargetFragment() != null;
        if (hasTarget) {
            fragment.getTargetFragment().onActivityResult(0, 1, null);
            return;
        }
        AppHelper.startMainActivity((Context) activity);
        AppHelper.startShoppingCart(activity);
    }
}
