/*
 * Shows the registration help page. The url is assigned before super.onCreate, and the title is
 * set and handed to the action bar after it.
 */
package app.ui;

import android.os.Bundle;

import com.torlanix.shop.s001042.R;

/**
 * cant register Page.
 */
public class CantRegisterPage extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        url = AppConfig.getRegisterInfoUrl();
        super.onCreate(savedInstanceState);
        title = getString(R.string.actionbar_title_cant_register);
        ActionBarHelper.setCustomTitle(title, activity);
    }

}
