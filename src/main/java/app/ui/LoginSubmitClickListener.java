/*
 * Handles the password submit button. It logs a tracking event, then hides the soft keyboard using
 * the password field's window token. Finally it passes the stored phone number, the typed password
 * and the reset-flow flag to the presenter's onValueChanged.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class LoginSubmitClickListener implements View.OnClickListener {
    private LoginPasswordFragment owner;

    LoginSubmitClickListener(LoginPasswordFragment loginPasswordFragment) {
        this.owner = loginPasswordFragment;
    }

    @Override
    public final void onClick(View view) {
        this.owner.controller.sendEvent("login_reg", "btn_press", "\u5b8c\u6210");
        Context context = this.owner.activity;
        View passwordView = this.owner.passwordInput;
        ((InputMethodManager) context.getSystemService("input_method"))
                .hideSoftInputFromWindow(passwordView.getWindowToken(), 0);
        String inputText = this.owner.passwordInput.editText.getText().toString();
        this.owner.presenter.onValueChanged(this.owner.loginCellPhone, inputText, this.owner.flowFromReset);
    }
}
