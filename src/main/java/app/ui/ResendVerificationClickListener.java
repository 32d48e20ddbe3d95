/*
 * Resend button handler: logs the press and hides the keyboard. It then resets the owner's timer
 * handler remainingSeconds to 30 and asks the voice presenter to put the login phone and verify
 * type pair again.
 */
package app.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ResendVerificationClickListener implements View.OnClickListener {
	private PhoneVerifyFragment owner;

	ResendVerificationClickListener(PhoneVerifyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AppHelper.sendEvent("login_reg", "btn_press", "重發簡訊驗證碼");
		((InputMethodManager) owner.context.getSystemService("input_method"))
				.hideSoftInputFromWindow(owner.phoneInput.getWindowToken(), 0);
		this.owner.timerHandler.remainingSeconds = 30;
		owner.voicePresenter.putPair(owner.loginCellPhone,
				owner.phoneServiceVerifyType);

	}
}
