package app.ui;

import android.content.DialogInterface;

/**
 * Confirm button of the message dialog shown after the login password field shakes; it only
 * closes the dialog.
 */
final class DialogPositiveClickListener implements DialogInterface.OnClickListener {
	private final AnimationEndDialogListener2 owner;

	DialogPositiveClickListener(AnimationEndDialogListener2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
