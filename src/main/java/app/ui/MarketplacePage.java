/*
 * Shows the main marketplace page with its utm url, with the home button and header turned off.
 * After the base onCreate it stores an isDisplayHeader cookie for the main base url and sets the
 * title.
 */
package app.ui;

import android.os.Bundle;

import com.torlanix.shop.s001042.R;

/**
 * Marketplace page.
 */
public class MarketplacePage extends BaseFragment {

  @Override
  public void onCreate(Bundle savedInstanceState) {
		url = AppConfig.getMainUrlWithUtm();
        // Both flags are set before super.onCreate, so they are already in place while the base
        // class's onCreate runs.
        showHomeButton = false;
        showHeader = false;
        super.onCreate(savedInstanceState);
    AppHelper.setWebCookie(AppConfig.getMainBaseUrl(),
            "isDisplayHeader", "true", "tw.mall.example", "/");

    title = getString(R.string.actionbar_title_91mai);
    ActionBarHelper.setCustomTitle(title, activity);
  }

}
