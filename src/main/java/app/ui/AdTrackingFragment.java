/*
 * Logs the user out through AppHelper, then writes the "trace-fr" web cookie for the main base URL
 * before the base fragment's onCreate runs. A stored ad tracking id is reused while its stored
 * expiry time is still in the future; otherwise the id is reset to "direct". The options menu
 * built by the base class is hidden. As a Predicate2, check() returns true only while the web view
 * shows a "/Pay/Finish" page, after opening a dialog that offers a return to the home screen.
 */
package app.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import com.torlanix.shop.s001042.R;

public class AdTrackingFragment extends BaseFragment implements Predicate2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LoginResources memberManager = new LoginResources(this.getActivity());

        AppHelper.logout(this.getActivity());

        // 把trace-fr帶入
        if (memberManager.preferences.contains("AdTrackingHelper.adtrackid")) {
            // A missing time key reads as -1, which fails the test below, so an id stored without
            // an expiry is handled like an expired one and replaced with "direct".
            long expireTime = memberManager.preferences.getLong("AdTrackingHelper.timekey", -1L);
            if (expireTime != -1L && expireTime > System.currentTimeMillis()) {
                AppHelper.setWebCookie(AppConfig.getMainBaseUrl(), "trace-fr", memberManager.preferences.getString("AdTrackingHelper.adtrackid", ""), "tw.shopmall.example", "/");
            } else {
                memberManager.saveAdTrackingId("direct");
                AppHelper.setWebCookie(AppConfig.getMainBaseUrl(), "trace-fr", "direct", "tw.shopmall.example", "/");
            }
        } else {
            memberManager.saveAdTrackingId("direct");
            AppHelper.setWebCookie(AppConfig.getMainBaseUrl(), "trace-fr", "direct", "tw.shopmall.example", "/");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.optionsMenu.setMenuVisible(false, false);
    }

    @Override
    public final boolean check() {
        // getUrl() is null until a page has loaded, so it is tested before contains() is called on
        // it.
        if ((webView != null) && (webView.getUrl() != null)
                && (webView.getUrl().contains("/Pay/Finish"))) {
            ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder(this.getActivity());
            builder.title = builder.activity.getString(R.string.PayReady_title);
            builder.message = builder.activity.getString(R.string.PayReady_msg);
            builder.positiveText = builder.activity.getString(R.string.PayReady_backToHome);
            builder.positiveListener = new GoToHomeClickListener(this);
            builder.negativeText = builder.activity.getString(R.string.cancel);
            // Cancel only closes the dialog.
            builder.negativeListener = null;
            builder.show2();

            return true;
        }

        return false;
    }
}
