/*
 * Click listener that opens the shop page through AppHelper.startShopFragmentPage, using the
 * activity of the ActionItemHolder it was built with.
 */
package app.ui;

import android.view.View;

import app.ui.ConfirmScreen.ActionItemHolder;

final class ActionClickListener2 implements View.OnClickListener {

	private ActionItemHolder holder;

	ActionClickListener2(ActionItemHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View arg0) {
		AppHelper.startShopFragmentPage(holder.activity);
	}

}
