/*
 * Handles a tap on the Facebook login button. It hides the keyboard from the phone field, stamps
 * both the login and registration start times, and sends a button-press analytics event. It then
 * records Facebook as the session's login path and starts the Facebook login from the fragment.
 * The times are stamped first, so the later elapsed-time reads measure from this tap.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class LoginFbClickListener2 implements View.OnClickListener {
    private LoginRegFragment loginFragment;

    LoginFbClickListener2(LoginRegFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public final void onClick(View view) {
        PasswordInputLayout passwordInputLayout = loginFragment.phoneInput;
        InputMethodManager imm;
        imm = (InputMethodManager) passwordInputLayout.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(passwordInputLayout.editText.getWindowToken(), 0);

        loginFragment.controller.getStartTime();
        loginFragment.controller.getUsingStartTime();
        loginFragment.controller.sendEvent("login_reg", "btn_press",
                "FB登入");

        loginFragment.eventController.startFacebookLogin();
        loginFragment.eventController.showShareParams(loginFragment);
    }
}
