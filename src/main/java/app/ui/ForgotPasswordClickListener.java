/*
 * Handles the forgot-password tap on the login screen. It logs an analytics event through the
 * fragment's controller and closes the soft keyboard using the masked input's window token. It
 * then shows the fragment's error dialog with a fixed tip string, so the keyboard is already down
 * when the dialog appears.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ForgotPasswordClickListener implements View.OnClickListener {
  private LoginFragment loginFragment;

  ForgotPasswordClickListener(LoginFragment loginFragment) {
    this.loginFragment = loginFragment;
  }

  @Override
  public final void onClick(View v) {
    loginFragment.controller.sendEvent("login_reg", "btn_press", "忘記密碼");
    InputMethodManager imm =
        (InputMethodManager) loginFragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(loginFragment.maskedInput.getWindowToken(), 0);

    loginFragment.showErrorDialog(loginFragment.activity.getString(CategoryLayoutSwitcher.LOGIN_PASSWORD_FORGET_PASSWD_DIALOG_TIP));
  }
}
