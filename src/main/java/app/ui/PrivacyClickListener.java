/*
 * On click, sends a login_reg / btn_press event labelled with the privacy-notice text through the
 * owner's controller, then hides the owner's progress indicator.
 */
package app.ui;

import android.view.View;

final class PrivacyClickListener implements View.OnClickListener {

	private LoginRegFragment owner;

	PrivacyClickListener(LoginRegFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.controller.sendEvent("login_reg", "btn_press", "隱私權說明");
		owner.eventController.hideProgress();
	}

}
