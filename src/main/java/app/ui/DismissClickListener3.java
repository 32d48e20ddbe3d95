/*
 * Dialog button handler that only closes the dialog; the stored fragment is not used on click.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissClickListener3 implements DialogInterface.OnClickListener {
	private LoginRegFragment host;

	DismissClickListener3(LoginRegFragment host) {
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
