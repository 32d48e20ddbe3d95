/*
 * Also leaves the web view and calling fragment untouched, building a LoginStep for the chosen
 * main page and handing it to UiHelper for navigation.
 */
package app.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

/**
 * Opens a main page through LoginStep. UiHelper.isZero(1042) picks MallMainFragment or
 * ShopMainFragment. url is ignored.
 */
public final class DialogUrlHandler implements UrlHandler {
    @Override
    public final void handle(FragmentActivity activity, BaseFragment fragment, WebView webView, String url) {
        LoginStep loginStep = new LoginStep(activity);
        Fragment mainPageFragment;
        if (UiHelper.isZero(1042)) {
            mainPageFragment = new MallMainFragment();
        } else {
            mainPageFragment = new ShopMainFragment();
        }
        // The chosen page is stored on the step before navigateToPage is called, so the step
        // carries it.
        loginStep.fragment = mainPageFragment;
        UiHelper.navigateToPage(activity, loginStep);
    }
}
