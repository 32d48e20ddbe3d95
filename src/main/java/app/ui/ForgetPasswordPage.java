/*
 * Shows the forgotten-password page. The url comes from AppConfig before super.onCreate, and the
 * action-bar title is set after it.
 */
package app.ui;

import android.os.Bundle;

import com.torlanix.shop.s001042.R;

/**
 * Forget pwd.
 */
public class ForgetPasswordPage extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        url = AppConfig.getForgetPasswordUrl();
        super.onCreate(savedInstanceState);
        title = getString(R.string.actionbar_title_forget_password);
        ActionBarHelper.setCustomTitle(title, activity);
    }

}
