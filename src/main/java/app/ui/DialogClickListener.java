/*
 * Dialog button handler that closes the dialog and asks the owning BaseFragment2 to switch to a
 * new LoginRegFragment.
 */
package app.ui;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
	private BaseFragment2 callback;

	DialogClickListener(BaseFragment2 paramPhoneVerifyFragment) {
		this.callback = paramPhoneVerifyFragment;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// The dialog is dismissed first, so it does not stay over the fragment that replaces the
		// current one.
		paramDialogInterface.dismiss();
		this.callback.notifyFragmentChanged(LoginRegFragment.newInstance());
	}
}
