package app.ui;

import android.content.DialogInterface;

final class DismissClickListener3 implements DialogInterface.OnClickListener {
	private LoginFragment2 host;

	DismissClickListener3(LoginFragment2 host) {
		this.host = host;
	}

	/**
	 * Closes the dialog whichever button was pressed.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
