/*
 * Swaps the owner's two buttons as the code field changes. At exactly four characters the verify
 * button shows and the next button is gone; at any other length the reverse holds. Because s is
 * the full current text, deleting one character from four switches back.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PinLengthTextWatcher implements TextWatcher {
	private PhoneVerifyFragment owner;

	PinLengthTextWatcher(PhoneVerifyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() != 4) {
			this.owner.nextButton.setVisibility(View.VISIBLE);
			this.owner.thirdVerifyButton.setVisibility(View.GONE);
		} else {
			this.owner.nextButton.setVisibility(View.GONE);
			this.owner.thirdVerifyButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
};
