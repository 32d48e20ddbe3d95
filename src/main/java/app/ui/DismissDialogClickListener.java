/*
 * Dialog button listener that dismisses the clicked dialog, whichever button was pressed, and
 * keeps the owner it was built with.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
	private DialogAnimationListener owner;
	
	DismissDialogClickListener(DialogAnimationListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface v, final int buttonId) {
		v.dismiss();
	}
}
