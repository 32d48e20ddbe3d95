/*
 * Toggles masking of the login password input after first reporting the tap as an analytics event.
 */
package app.ui;

import android.view.View;

final class PasswordMaskClickListener implements View.OnClickListener {
    private LoginPasswordFragment fragment;

    PasswordMaskClickListener(LoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.controller.sendEvent("login_reg", "btn_press", "輸入密碼眼睛icon");
        PasswordInputLayout passwordInputLayout = this.fragment.passwordInput;
        // 129 is the text-password and 18 the numeric-password input type. Either one means the
        // input is masked, so the tap unmasks it; otherwise it masks it.
        boolean isPasswordMask = passwordInputLayout.inputType == 129 || passwordInputLayout.inputType == 18 ? true : false;
        if (!isPasswordMask) {
            this.fragment.passwordInput.setTextMask();
        } else {
            this.fragment.passwordInput.setTextNoMask();
        }
    }
}
