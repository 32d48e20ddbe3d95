/*
 * Handles a tap on the phone login/registration button. It hides the keyboard, stamps both start
 * times, sends a button-press analytics event and records the phone registration path. It then
 * reads the phone field and asks the presenter to send a verification code; an empty field is
 * passed on as an empty string.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class LoginRegClickListener implements View.OnClickListener {
    private LoginRegFragment loginFragment;

    LoginRegClickListener(LoginRegFragment loginFragment) {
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
                "登入/註冊");

        loginFragment.eventController.startRegistration();
        String phone = loginFragment.phoneInput.editText.getText().toString();
        loginFragment.loginPresenter.sendVerifyCode(phone);
    }
}
