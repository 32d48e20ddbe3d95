/*
 * Dialog button handler that closes the dialog and then tells the phone verification fragment to
 * switch to a new login/registration fragment.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissClickListener4 implements DialogInterface.OnClickListener {

	private PhoneVerifyFragment fragment;

	DismissClickListener4(PhoneVerifyFragment fragment) {

		this.fragment = fragment;

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		fragment.notifyFragmentChanged(LoginRegFragment.newInstance());

	}
}
