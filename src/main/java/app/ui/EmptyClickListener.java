/*
 * Click listener built with a LoginActivity; its onClick takes no action.
 */
package app.ui;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

	private LoginActivity host;

	EmptyClickListener(LoginActivity activity) {
		this.host = activity;
	}

	@Override
	public void onClick(View arg0) {
	}

}
