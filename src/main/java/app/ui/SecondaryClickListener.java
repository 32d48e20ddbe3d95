/*
 * Click listener that opens the member page through AppHelper.startMemberFragmentPage, using the
 * activity of the ActionItemHolder it was built with.
 */
package app.ui;

import android.view.View;

import app.ui.ConfirmScreen.ActionItemHolder;

final class SecondaryClickListener implements View.OnClickListener {

	private ActionItemHolder holder;

	SecondaryClickListener(ActionItemHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View arg0) {
		AppHelper.startMemberFragmentPage(holder.activity);
	}
}
