/*
 * Opens the context menu registered on the clicked view; CouponDetailFragment3 attaches it to its
 * share action view.
 */
package app.ui;

import android.view.View;

final class ShowContextMenuClickListener2 implements View.OnClickListener {
	private CouponDetailFragment3 fragment;

	ShowContextMenuClickListener2(CouponDetailFragment3 fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		view.showContextMenu();
	}
}
