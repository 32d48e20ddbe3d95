package app.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SendCodeClickListener implements View.OnClickListener {
    private CountdownHost presenter;

    SendCodeClickListener(CountdownHost presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.tracker.sendEvent("login_reg", "btn_press", "\u4e0b\u4e00\u6b65(\u9001\u51fa\u9a57\u8b49\u78bc)");
        ((InputMethodManager) presenter.context.getSystemService("input_method")).hideSoftInputFromWindow(presenter.phoneInput.getWindowToken(), 0);
        String string = presenter.phoneInput.inputField.getText().toString();
        // The phoneInput field text is passed as the code argument. The phone number comes from
        // loginCellPhone, and the verify type from phoneServiceVerifyType.
        CountdownHost.getPresenter(presenter).putTriple(presenter.loginCellPhone, AnalyticsTracker.emptyIfBlank(string), presenter.phoneServiceVerifyType);
    }
}
