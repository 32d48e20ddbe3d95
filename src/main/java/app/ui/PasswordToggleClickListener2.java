/*
 * Toggles masking of the login password field and logs an analytics button press each time. Input
 * types 129 and 18 are Android's text-password and number-password types, so either one counts as
 * masked and gets unmasked.
 */
package app.ui;

import android.view.View;

final class PasswordToggleClickListener2 implements View.OnClickListener {

    private LoginFragment host;

    PasswordToggleClickListener2(LoginFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        this.host.controller.sendEvent("login_reg", "btn_press", "登入密碼眼睛icon");
        boolean isPasswordTextMasked = this.host.maskedInput.inputType == 129 || this.host.maskedInput.inputType == 18;
        if (isPasswordTextMasked) {
            this.host.maskedInput.setTextNoMask();
        } else {
            this.host.maskedInput.setTextMask();
        }
    }
}
