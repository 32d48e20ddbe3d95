package app.ui;

import android.content.DialogInterface;

/**
 * Cancel button of the "verify without dialing" dialog: it only closes the dialog, so the user
 * stays on the verification page.
 */
final class PhoneDialCancelListener implements DialogInterface.OnClickListener {
	private PhoneDialClickListener parentListener;

	PhoneDialCancelListener(PhoneDialClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
