package app.ui;

import android.content.DialogInterface;

/**
 * Dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
final class DialogDismissListener6 implements DialogInterface.OnClickListener {

	private ActionController owner;

	DialogDismissListener6(ActionController parent) {
		this.owner = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
