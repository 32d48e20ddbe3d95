/*
 * Shows the about web page: puts the configured about address into the base fragment's url, then
 * sets the action-bar title.
 */
package app.ui;

import android.os.Bundle;

import com.torlanix.shop.s001042.R;

/**
 * About page.
 */
public class AboutPage extends BaseFragment {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    url = AppConfig.getAboutUrl();
    super.onCreate(savedInstanceState);
    title = getString(R.string.actionbar_title_about);
    ActionBarHelper.setCustomTitle(title, activity);
  }

}
