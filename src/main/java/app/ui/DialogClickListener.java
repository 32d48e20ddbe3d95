package app.ui;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
	private PhoneVerifyFragment callback;

	DialogClickListener(PhoneVerifyFragment paramPhoneVerifyFragment) {
		this.callback = paramPhoneVerifyFragment;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
		this.callback.navigateToLogin(LoginRegFragment.newInstance());
	}
}
