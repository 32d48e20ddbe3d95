/*
 * On click, logs an analytics event and hides the soft keyboard from the phone input's window. It
 * then passes the fragment's login phone, the typed text after TextHelper.emptyIfBlank, and the
 * verify type to putTriple on the fragment's SMS presenter.
 */
package app.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SendCodeClickListener implements View.OnClickListener {
    private PhoneVerifyFragment presenter;

    SendCodeClickListener(PhoneVerifyFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        AppHelper.sendEvent("login_reg", "btn_press", "\u4e0b\u4e00\u6b65(\u9001\u51fa\u9a57\u8b49\u78bc)");
        ((InputMethodManager) presenter.context.getSystemService("input_method")).hideSoftInputFromWindow(presenter.phoneInput.getWindowToken(), 0);
        String string = presenter.phoneInput.editText.getText().toString();
        presenter.smsPresenter.putTriple(presenter.loginCellPhone, TextHelper.emptyIfBlank(string), presenter.phoneServiceVerifyType);
    }
}
