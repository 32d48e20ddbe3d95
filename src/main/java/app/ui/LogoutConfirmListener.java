/*
 * Handles the confirm button of a dialog from the coupon detail screen: it dismisses the dialog,
 * starts the main activity and opens the coupon tab.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	private ActionController fragment;

	LogoutConfirmListener(ActionController fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dismissing first keeps the dialog from staying open over the navigation that follows.
		dialog.dismiss();
		CouponDetailFragment3 fragment = this.fragment;
		AppHelper.startMainActivity((Context) fragment.getActivity());
		AppHelper.buildCouponTab().navigate(fragment.getActivity());
	}
}
