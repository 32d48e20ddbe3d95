/*
 * Handles a checkout link in the web view: it records a checkout screen view chosen by the
 * fragment's payment type, then reloads the link with UTM parameters added to its query.
 */
package app.ui;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

public final class CheckoutUrlHandler implements UrlHandler {
    @Override
    public final void handle(FragmentActivity activity, BaseFragment fragment, WebView webView, String url) {
        Uri uri = Uri.parse(url);
        applyCheckoutType(fragment);
        webView.loadUrl(buildUrlWithParams(uri));
    }

    /**
     * Reads the "shoppingCartCheckoutType" argument and compares it with PaymentType names; a
     * match sets the screen name before sending the view. Missing arguments, a missing key or any
     * other type send nothing.
     */
    public static void applyCheckoutType(Fragment fragment) {
        if (fragment.getArguments() != null && fragment.getArguments().getString("shoppingCartCheckoutType") != null) {
            String checkoutType = fragment.getArguments().getString("shoppingCartCheckoutType");
            if (checkoutType.equals(PaymentType.CreditCardOnce.name())) {
                AppHelper.setScreenName2("填寫/確認資料_信用卡");
                AppHelper.sendScreenView();
                return;
            }
            if (checkoutType.equals(PaymentType.CreditCardInstallment.name())) {
                AppHelper.setScreenName2("填寫/確認資料_信用卡分期");
                AppHelper.sendScreenView();
                return;
            }
            if (checkoutType.equals(PaymentType.Shop.name())) {
                AppHelper.setScreenName2("填寫/確認資料_超商取貨");
                AppHelper.sendScreenView();
            }
        }
    }

    /**
     * Keeps an existing encoded query and joins the UTM string after "&"; with no query the UTM
     * string becomes the whole query. For "/checkout?a=1" and UTM "u=2" the result is
     * "/checkout?a=1&u=2".
     */
    public static String buildUrlWithParams(Uri uri) {
        Uri.Builder uriBuilder;
        if (uri.getQuery() != null) {
            uriBuilder = uri.buildUpon().encodedQuery(uri.getEncodedQuery() + "&" + AppConfig.getUtmParams());
        } else {
            uriBuilder = uri.buildUpon().encodedQuery(AppConfig.getUtmParams());
        }
        Uri putUri = uriBuilder.build();
        return putUri.toString();
    }
}
