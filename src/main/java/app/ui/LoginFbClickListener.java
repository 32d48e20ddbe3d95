/*
 * Handles the phone-verification button: logs a tracking event, hides the soft keyboard, then
 * passes the typed number to the presenter to send a code.
 */
package app.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * FB手機號碼驗證按鈕的點擊事件
 */
final class LoginFbClickListener implements View.OnClickListener {

    private DialogFragmentHelper owner;

    LoginFbClickListener(DialogFragmentHelper helper) {
        this.owner = helper;
    }

    @Override
    public final void onClick(View view) {
        owner.controller.sendEvent("login_reg", "btn_press", "FB手機號碼驗證");

        ((InputMethodManager) owner.phoneInput.context.getSystemService("input_method"))
                .hideSoftInputFromWindow(owner.phoneInput.editText.getWindowToken(), 0);

        // The text is passed as typed, with no trimming or check here.
        String phone = owner.phoneInput.editText.getText().toString();
        owner.presenter.sendVerifyCode(phone);
    }
}
