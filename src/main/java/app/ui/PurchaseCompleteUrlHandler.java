/*
 * Handles the order-complete link: it records the completion screen and a purchase event in New
 * Taiwan dollars, requests an updated cart through the fragment, then reloads the link with UTM
 * parameters.
 */
package app.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;

public final class PurchaseCompleteUrlHandler implements UrlHandler {
    @Override
    public final void handle(FragmentActivity activity, BaseFragment fragment, WebView webView, String url) throws Exception {
        // The fragment must be a RequestCallback because it is handed to ShoppingCartCountHolder
        // below; otherwise the exception is thrown before any tracking or loading.
        if (!(fragment instanceof RequestCallback)) {
            throw new Exception("HERE need RequestLauncher in " + getClass().getName());
        }
        Uri uri = Uri.parse(url);
        // The screen name is set before the purchase log so the later sendScreenView reports it.
        AppHelper.setScreenName2("訂購完成頁");
        Bundle bundle = new Bundle();
        bundle.putInt("fb_num_items", ScreenInfo.getInstance().width);
        AppEventsLogger.newLogger(activity).logPurchase(new BigDecimal(ScreenInfo.getInstance().density), Currency.getInstance(Locale.TAIWAN), bundle);
        AppHelper.sendScreenView();
        ShoppingCartCountHolder cartHandler = new ShoppingCartCountHolder(activity, (RequestCallback) fragment);
        cartHandler.listener.handleRequest(AppHelper.buildCartRequest());
        // Same query joining as CheckoutUrlHandler.buildUrlWithParams: the existing query plus "&"
        // and the UTM string, or the UTM string alone.
        webView.loadUrl((uri.getQuery() != null ? uri.buildUpon().encodedQuery(uri.getEncodedQuery() + "&" + AppConfig.getUtmParams()) : uri.buildUpon().encodedQuery(AppConfig.getUtmParams())).build().toString());
    }
}
