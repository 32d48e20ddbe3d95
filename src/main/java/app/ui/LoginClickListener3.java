/*
 * Handles the login button. It sends a login_reg button-press event through the controller, hides
 * the soft keyboard from the masked input, and then passes the stored cell phone and the typed
 * text to the presenter.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class LoginClickListener3 implements View.OnClickListener {

    private LoginFragment owner;

    LoginClickListener3(LoginFragment fg) {
        owner = fg;
    }

    public final void onClick(View view) {
        owner.controller.sendEvent("login_reg", "btn_press", "登入");

        ((InputMethodManager) owner.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                owner.maskedInput.getWindowToken(), 0);

        String s = owner.maskedInput.editText.getText().toString();
        owner.presenter.onChange(owner.cellPhone, s);
    }
}
